/*
 * Holds one list row: a title, a detail and a phone number, with index starting at -1.
 */
package unnamed;

final class ListEntry {
    int index = -1;
    String title;
    String detail;
    String phoneNumber;

    ListEntry(OnlineScreen game) {}
}
