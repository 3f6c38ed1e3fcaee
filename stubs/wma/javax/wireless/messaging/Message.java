/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves and MicroEmulator
 * does not hold: only the members Core.Engine calls. The host has no SMS transport, so opening an
 * "sms://" connection fails unless a test registers its own.
 */
package javax.wireless.messaging;

/**
 * JSR 120's Message also has getAddress, setAddress and getTimestamp.
 */
public interface Message {
}
