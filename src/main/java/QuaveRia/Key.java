package QuaveRia;

/**
 *  The Key class the representing how the Var (variable) Key 
 * look like in the var.ini file in configware/QuaveRia/variables.ini
 *  
 */
class Key {
    int type = 0;
    int len = 0;

    public Key(int t, int l) {
        type = t;
        len = l;
    }
}
