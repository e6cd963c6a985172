package jclass.table3;

import java.io.Serializable;

/*
 * This class describes a simple key & modifier mapping.
 */
class KeyPair implements Serializable {
    public int key;
    public int modifier;

    public KeyPair(int key, int modifier) {
        this.key = key;
        this.modifier = modifier;
    }

    /*
     * Compares the key and modifier of both pairs.
     */
    public boolean equals(KeyPair pair) {
        if (key == pair.key && modifier == pair.modifier) {
            return true;
        } else {
            return false;
        }
    }    
    public boolean equals(int nkey, int nmodifier) {
        if (key == nkey && modifier == nmodifier) {
            return true;
        } else {
            return false;
        }
    }
}
