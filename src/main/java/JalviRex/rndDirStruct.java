/*
 * Holds two names together: a predefined name and a zoom name.
 */
package JalviRex;

class rndDirStruct {
  String zoomName = null;
  String predefName = null;

  public rndDirStruct(String predefName, String zoomName) {
    this.predefName = predefName;
    this.zoomName = zoomName;
  }
}
