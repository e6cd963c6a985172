/*
 * Translates script key names into AWT key codes. Each constant is a small script code whose name
 * sits at the same index in keywords, and keys2KeyCode maps that code to the matching KeyEvent
 * virtual key.
 */
package Parser;

import java.awt.event.KeyEvent;

class EnumKeys {
  static final int VK_ENTER=1;
  static final int VK_ESC=2;
  static final int VK_F1=3;
  static final int VK_F2=4;
  static final int VK_F3=5;
  static final int VK_F4=6;
  static final int VK_F5=7;
  static final int VK_F6=8;
  static final int VK_F7=9;
  static final int VK_F8=10;
  static final int VK_F9=11;
  static final int VK_F10=12;
  static final int VK_CTRL_X=13;
  static final int VK_CTRL_S=14;
  static final int VK_CTRL_R=15;
  static final int VK_CTRL_U=16;
  static final int VK_CTRL_P=17;
  /**
   * Index 0 is empty because the codes start at 1, so keywords[VK_F1] is "VK_F1".
   */
  static String [] keywords={"",
    "VK_ENTER",
  "VK_ESC",
  "VK_F1",
  "VK_F2",
  "VK_F3",
  "VK_F4",
  "VK_F5",
  "VK_F6",
  "VK_F7",
  "VK_F8",
  "VK_F9",
  "VK_F10",
  "VK_CTRL_X",
  "VK_CTRL_S",
  "VK_CTRL_R",
  "VK_CTRL_U",
  "VK_CTRL_P"};
  
  /**
   * Returns the KeyEvent code for a script key code; for example, VK_F1 (3) yields KeyEvent.VK_F1.
   * Both 0 and any code outside 1 to 17 yield -1, so callers must check for that value.
   */
  static int keys2KeyCode(int key) {
    int r;
    switch (key) {
      case EnumKeys.VK_ENTER:
        r=KeyEvent.VK_ENTER;
        break;
      case EnumKeys.VK_ESC:
        r=KeyEvent.VK_ESCAPE;
        break;
      case EnumKeys.VK_F1:
        r=KeyEvent.VK_F1;
        break;
      case EnumKeys.VK_F2:
        r=KeyEvent.VK_F2;
        break;
      case EnumKeys.VK_F3:
        r=KeyEvent.VK_F3;
        break;
      case EnumKeys.VK_F4:
        r=KeyEvent.VK_F4;
        break;
      case EnumKeys.VK_F5:
        r=KeyEvent.VK_F5;
        break;
      case EnumKeys.VK_F6:
        r=KeyEvent.VK_F6;
        break;
      case EnumKeys.VK_F7:
        r=KeyEvent.VK_F7;
        break;
      case EnumKeys.VK_F8:
        r=KeyEvent.VK_F8;
        break;
      case EnumKeys.VK_F9:
        r=KeyEvent.VK_F9;
        break;
      case EnumKeys.VK_F10:
        r=KeyEvent.VK_F10;
        break;
      // The control variants return only the letter key code. The Control modifier is not part of
      // the result and has to be checked separately.
      case EnumKeys.VK_CTRL_X:
        r=KeyEvent.VK_X;
        break;
      case EnumKeys.VK_CTRL_S:
        r=KeyEvent.VK_S;
        break;
      case EnumKeys.VK_CTRL_U:
        r=KeyEvent.VK_U;
        break;
      case EnumKeys.VK_CTRL_R:
        r=KeyEvent.VK_R;
        break;
      case EnumKeys.VK_CTRL_P:
        r=KeyEvent.VK_P;
        break;
      default:
        r=-1;
    }
    return(r);
  }
}
