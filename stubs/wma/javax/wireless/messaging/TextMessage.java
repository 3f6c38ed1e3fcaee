/*
 * Stand-in for the Wireless Messaging API (JSR 120): only the members Core.Engine calls.
 */
package javax.wireless.messaging;

/**
 * JSR 120's TextMessage also has getPayloadText; this one has none.
 */
public interface TextMessage extends Message {
   void setPayloadText(String text);
}
