/*
 * Checked exception carrying only a message; Var's key getters throw it.
 */
package QuaveRia;

class QuaveRiaException extends Exception {

    public QuaveRiaException(String str) {
        super(str);
    }
}
