/*
 * Holds one list's title, subtitle, text, selection index, images and private parallel string
 * arrays with a count; static getters and setters give other classes access to the private fields,
 * and each setter returns what it stored.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ItemList {

  MenuState owner;
  int selected = -1;
  private String[] names;
  private int count;
  String title;
  String subtitle;
  String text;
  private String[] labels;
  Image[] images = null;
  private String[] captions;

  ItemList(OnlineScreen owner) {
  }

  /**
   * Always empties text; when images exist it nulls each one and blanks the caption at the same
   * index, so captions must be at least as long, then drops the array and requests garbage
   * collection.
   */
  public final void clear() {
    this.text = "";
    if (this.images == null) return;
    for (int i = 0; i < this.images.length; i++) {
      this.images[i] = null;
      captions[i] = "";
    }
    this.images = null;
    System.gc();
  }

  static String[] getLabels(ItemList list) {
    return list.labels;
  }

  static int getCount(ItemList list) {
    return list.count;
  }

  static String[] getNames(ItemList list) {
    return list.names;
  }

  static String[] setLabels(ItemList list, String[] labels) {
    list.labels = labels;
    return labels;
  }

  static String[] setNames(ItemList list, String[] names) {
    list.names = names;
    return names;
  }

  static int setCount(ItemList list, int count) {
    list.count = count;
    return count;
  }

  static String[] getCaptions(ItemList list) {
    return list.captions;
  }

  static String[] setCaptions(ItemList list, String[] captions) {
    list.captions = captions;
    return captions;
  }
}
