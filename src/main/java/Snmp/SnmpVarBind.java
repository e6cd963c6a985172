/*
 * Pairs an OID with a value and renders them for display or encodes them as one BER SEQUENCE.
 * INTEGER values show enum names through SnmpInt and the OID. An OCTET STRING switches to hex when
 * it holds a zero char, when its MIB node syntax is PhysAddress, or when the OID falls under one
 * of the listed prefixes. encode() writes the value, then the OID before it, then the sequence
 * header, moving backwards as SnmpPDU.encode() expects.
 */
package Snmp;

/**
 * This class represents a bound variable in an Snmp VariableBindingsList; An
 * SnmpVarBind consists of an SnmpOID/variable pair.
 * 
 */
public class SnmpVarBind {
    // Public data consists of an
    // oid - { SnmpOID } variable identifer
    // variable - [ SnmpVar ] variable datatype
    public SnmpOID oid;
    public SnmpVar variable;

    public String toString() {
        String vString = null;
        if (oid == null || variable == null) {
            return null;
        }
        // The MIB node is resolved before the hex decision, so a PhysAddress node is seen on the
        // first call as well; the lookup also serves the OID's name in toShortString().
        if (oid.API != null) {
            if (SnmpOID.getNodeLookup()) {
                if (oid.node == null) {
                    oid.getNode(oid.API);
                }
            }
        }
        if (variable.Type == 2) {
            vString = ((SnmpInt) variable).toEnumString(oid);
        } else {
            vString = variable.toString(); // String case
        }
        // The last condition is to catch values that should be hex but aren't
        if ((variable.Type == 4)
            && ((vString.indexOf( (byte) 0) > -1)
                || ((oid.node != null) &&
                    oid.node.syntax.name.equals("PhysAddress"))
                || oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2") || // ATTransTable
                oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2") || // IPNetToMediaPhysAddress
                oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6")) // ifPhysAddress
            ) {
            vString = ( (SnmpString) variable).toByteString();
        }
        
        
        return (oid.toShortString() + ": " + vString);
    }

    public String toTagString() {
        String vString = null;
        if (oid == null || variable == null) {
            return null;
        }
        if (oid.API != null) {
            if (SnmpOID.getNodeLookup()) {
                if (oid.node == null) {
                    oid.getNode(oid.API);
                }
            }
        }
        if (variable.Type == 2) {
            vString = ( (SnmpInt) variable).toEnumTagString(oid);
        } else {
            vString = variable.toTagString(); // String case
        }
        // A physical-address match gets the "PhysAddress: " label, and other strings containing
        // NUL get "STRING: ", both shown as hex.
        if (variable.Type == 4) {
            if (((oid.node != null) &&
                 oid.node.syntax.name.equals("PhysAddress"))
                || oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2") || // ATTransTable
                oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2") || // IPNetToMediaPhysAddress
                oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6") ) { // ifPhysAddress
                vString = "PhysAddress: " +
                    ( (SnmpString) variable).toByteString();
            } else if (vString.indexOf( (byte) 0) != -1) {
                vString = "STRING: " + ( (SnmpString) variable).toByteString();
            }
        }

        // OID and value are joined by a newline, so printVarBinds() lines span two rows.
        return (oid.toTagString() + "\n" + vString);
    }

    // Package local method!! not public
    int encode(byte[] tmpBuffer, int idx) throws
    ArrayIndexOutOfBoundsException {
    	
        // i keeps the end of this varbind's encoding so the sequence length can be computed after
        // the value and OID are written.
        int i = idx;
        if (variable == null) {
            // A missing value is encoded as NULL (tag 5).
            idx = ASNTypes.encodeNull(tmpBuffer, i, 5);
        } else {
            idx = variable.encode(tmpBuffer, i);
        }
        idx = oid.encode(tmpBuffer, idx);
        // Sequence designator at head of VarBind sequence
        idx = ASNTypes.encodeSequence(tmpBuffer, idx, i - idx,
                                      48);

        return (idx);
    }

    
}
