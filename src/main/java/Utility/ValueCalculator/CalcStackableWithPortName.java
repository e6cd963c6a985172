/*
 * Extends the stackable port calculator so each label carries an interface-type name after its
 * slot-port text, and so auto text expands a slot-port entry into that label once its last number
 * is complete. Values are parsed from the first space-separated token only, which lets a full
 * label convert back. Each slot's RE type comes from the parent's RE table through getReType.
 */
package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.StringTokenizer;

public class CalcStackableWithPortName extends CalcStackable implements Serializable {

    private static final String VLAN = " vlan";
    private static final String ETHER = "ethernetCsmacd";
    private static final String FAST_ETHER = "fastEtherTX";
    private static final String GIGA = "gigaEtherTX";

    private static final int RE_NUM = 0;
    private static final int BOARD_NUM = 1;

    /**
     * Only the first token is converted; input with no tokens yields null, while format errors
     * still propagate.
     */
    public Object calcValue(String s, int size) throws IllegalValueException, SWErrorException {
        Object result = null;
        StringTokenizer st = new StringTokenizer( s, " " );

        try { result = super.calcValue(st.nextToken(), size); }
        catch(IllegalValueException e) { throw e; }
        catch(Exception e) { } // an empty value gives null
        return result;
    }


    public String calcLabel( Object arg, int size ) throws IllegalValueException, SWErrorException {
        String l = super.calcLabel(arg, size);
        StringTokenizer st = new StringTokenizer( arg.toString(), "- " );
        int n = -1;

        try { n = Integer.parseInt(st.nextToken()); }
        catch(NumberFormatException e) { }

        if(n == 0) { return l; } // All

        // Plain port numbers keep their text and get " vlan" only when nothing follows the number,
        // so an already-labelled value is not suffixed twice.
        if(n >= 100000) { return l + ((st.countTokens() == 0) ? VLAN : ""); } // port number is 6+ digits

        l += " ";

        // As in the parent: 130 gives slot 3, port 2; 128 gives port 0, corrected to slot 2, port
        // 64.
        int nSlot = (n - n%64)/64 + 1;
        int nPort = n%64;
        int nReType = -1;

        if ( nPort == 0 ) {
            nPort = 64;
            nSlot--;
        }

        try { nReType = getReType(nSlot); }
        catch(SWErrorException e) { }

        String s;
        switch(nReType) {
            case other:
            case rbh:
            case sah16e:
            case mms16011:
            case mms16012:
            case sms16_0:
            case sms8_2:
            case sms8_0:
            case rePlus1602:
            case rssPlus1602:
            case rePlus0400:
            case rssPlus0400:
            case rePlus3202:
            case rssPlus3202:
                throw new SWErrorException(ErrorMessage.keywords[ErrorMessage.RETypeNotSupported]);
            case re0416:
            case rss0416:
                // Ports 1 to 4 of these types are fastEtherTX.
                s = l + ((nPort <= 4) ? FAST_ETHER : ETHER);
                break;
            case rePlus2401:
            case rssPlus2401:
            case rePlus2403:
            case rssPlus2403:
                s = l + ((nPort <= 24) ? FAST_ETHER : GIGA);
                break;
            case rePlus4803:
            case rssPlus4803:
                s = l + ((nPort <= 48) ? FAST_ETHER : GIGA);
                break;
            case re0800:
            case rss0800:
            case rePlus2400:
            case rssPlus2400:
                s = l + FAST_ETHER;
                break;
            default:
                throw new SWErrorException("ValueCalculator.CalcStackableWithPortName.calcLabel: RE type "+nReType+" is unknown");
        }

        return s;
    }

    public String calcAutoText(String correctText, String currentText) {
        String result = super.calcAutoText(correctText, currentText);
        if (result.equals(correctText)) return result;
        else if (result.equals("") || result.equals("ALL")) return result;

        StringTokenizer st = new StringTokenizer(result, "-");
        int[] n = new int[st.countTokens()];

        for(int x = 0; x < n.length; x++) {
            try { n[x] = Integer.parseInt(st.nextToken()); }
            catch(NumberFormatException e) { }
        }

        try {
            if(n.length == 1) return (n[RE_NUM] >= 100000) ? calcLabel("" + n[RE_NUM], 0) : result;
        } catch(IllegalValueException e) { }
        catch(SWErrorException e) { }

        int nReType = -1;

        try { nReType = getReType(n[RE_NUM]); }
        catch(SWErrorException e) { }
        catch(IllegalValueException e) { }

        // maxPos is the value the last typed number must exceed, and minLen is how many parts must
        // follow the module before the entry is completed; RE types not listed keep minLen at its
        // maximum and are never completed.
        int maxPos = -1;
        int minLen = Integer.MAX_VALUE;

        switch(nReType) {
            case re0800:
            case rss0800:
                // Falls through: any nonzero port completes, while the types below need a
                // two-digit port (more than 9).
                maxPos = 0;
            case re0416:
            case rss0416:
            case rePlus2400:
            case rssPlus2400:
                minLen = 1;
                if(maxPos < 0) maxPos = 9;
                break;
            case rePlus2401:
            case rssPlus2401:
                // Board 1 needs a two-digit port, and other boards complete at once; falling
                // through leaves this maxPos unchanged.
                maxPos = (n[BOARD_NUM] == 1) ? 9 : 0;
            case rePlus4803:
            case rssPlus4803:
                if(maxPos < 0) maxPos = (n[BOARD_NUM] < 3) ? 9 : 0;
                minLen = 2;
                break;
        }

        // Example: "3-12" on an re0416 slot has one part after the module and 12 > 9, so it is
        // converted to 140 and relabelled; a failure in either step returns null.
        if(((n.length - 1) >= minLen) && (n[n.length - 1] > maxPos)) {
            try {
                return ((String)calcLabel(super.calcValue(result)));
            }
            catch(IllegalValueException ive) { }
            catch(SWErrorException swe) { }
            catch(Exception e) { }
            return null;
        }
        else return result;
    }

    public String finalFix(String s) throws IllegalValueException, SWErrorException {
        try {
            // The validated text is passed as both arguments of calcAutoText, so it returns as
            // typed unless the parent's auto text altered it, and is then checked again; only
            // format errors are reworded.
            s = calcAutoText(s, super.finalFix(s));
            calcValue(s, size);
            return s;
        } catch(IllegalValueException e) {
            throw new IllegalValueException("The format is <1-31>-<1-64>, or <1-31>-<1-3>-<1-24>, or <100000-2147483647>, or 'ALL'");
        }
    }
}
