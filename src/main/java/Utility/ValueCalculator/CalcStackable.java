package Utility.ValueCalculator;

import CommonGUI.ActionType;
import CommonGUI.ObjParam;
import CommonGUI.SimpleGUI;

import Components.RTable;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

// The calculator for stackable port numbers
public class CalcStackable extends ValueCalculator implements Serializable {

    // RE types
    protected final static int other = 1;
    protected final static int rbh = 2;
    protected final static int sah16e = 3;
    protected final static int re0800 = 4;
    protected final static int rss0800 = 5;
    protected final static int re0416 = 6;
    protected final static int rss0416 = 7;
    protected final static int mms16011 = 8;
    protected final static int mms16012 = 9;
    protected final static int sms16_0 = 10;
    protected final static int sms8_2 = 11;
    protected final static int sms8_0 = 12;
    protected final static int rss0200 = 13;
    protected final static int rePlus2400 = 14;
    protected final static int rssPlus2400 = 15;
    protected final static int oldRE = 15; // highest RE type using the traditional numbering
    protected final static int rePlus2401 = 16;
    protected final static int rssPlus2401 = 17;
    protected final static int rePlus1602 = 18;
    protected final static int rssPlus1602 = 19;
    protected final static int rePlus0400 = 20;
    protected final static int rssPlus0400 = 21;
    protected final static int rePlus2403 = 22;
    protected final static int rssPlus2403 = 23;
    protected final static int rePlus3202 = 24;
    protected final static int rssPlus3202 = 25;
    protected final static int rePlus4803 = 26;
    protected final static int rssPlus4803 = 27;

    // The table translating slot numbers to the RE types
    protected RTable reTable = null;

    public Object calcValue( String s ) throws Exception {
        return calcValue(s, size);
    }

    // Returns port number
    // for the value in '<1-31>-<1-64> <remote unit module>' or '<1-31>-<1-3>-<1-24> <remote unit module>' (1-31 is slot number, 1-64/1-24 is port number within a slot) format
    // or just port number (100 000 - 2147 483 647)
    // or 'All'
    public Object calcValue(String s, int size) throws IllegalValueException, SWErrorException {
        // Error if null value
        if ( s == null )
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.nullStr]); // "no value"

        if ( s.equalsIgnoreCase("All") )
            return "0";

        // Parse
        StringTokenizer stFullPort = new StringTokenizer(s, " ");
        StringTokenizer st = new StringTokenizer( stFullPort.nextToken() , "-");
        // array that holds the data in format slot-board-port
        // in other words, [0]=slot, [1]=board, [2]=port
        final int SLOT = 0;
        final int BOARD = 1;
        final int PORT = 2;
        int[] slotBoardPort = { -1, -1, -1 }; // default values, -1 = unset

        // Data, slot & port
        int i = 0; // index value
        while (st.hasMoreTokens()) {
            String strNumberTmp = st.nextToken();
            if ( i >= slotBoardPort.length )
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]); // bad format
            try {
                slotBoardPort[i] = Integer.parseInt(strNumberTmp);
                if ( slotBoardPort[i] <= 0 )
                    throw new NumberFormatException();
            }
            catch(NumberFormatException nfex) {
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalStackable]); // bad value
            }
            i++;
        }

        // Either there is no slot/board data and we only use the port number or the port number, board number and slot number
        // slotBoardPort[BOARD], -1 when there is no extra slot data (all == -1 when no data)
        if ( slotBoardPort[BOARD] == -1 ) { // just port
            if ( slotBoardPort[SLOT] < 100000 )
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalStackable]); // bad value
            else
                return new StringBuffer("" + slotBoardPort[SLOT]).toString(); // 'just port' parsing is OK here, return immediately
        }
        else { // there is slot and port info, which must be calculated into a port number
            // check that the slot is propably OK, do we care?
            if (!(slotBoardPort[SLOT] >= 1 && slotBoardPort[SLOT] <= 31))
                throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]); // bad format
            // slot must be OK, calculate the port value

            // Gather the module type
            int nReType;
            try { nReType = getReType(slotBoardPort[SLOT]); }
            catch(SWErrorException e) {
                throw new SWErrorException("ValueCalculator.CalcStackable.calcValue: "+e);
            }

            // Chech if we're dealing with traditional numbering or cascading numbering
            if ( nReType <= oldRE ) {
                // traditional numbering, make sure there is no extra slot info, port number in this instance
                if ( slotBoardPort[PORT] != -1 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalStackable]);
                // calculate the port value in traditional numbering
                switch(nReType) {
                    case re0800:
                    case rss0800:
                        if(slotBoardPort[BOARD]>8) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]); // bad format
                        break;
                    case re0416:
                    case rss0416:
                        if(slotBoardPort[BOARD]>20) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]); // bad format
                        break;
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
                        throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.RETypeNotSupported]);
                    case rePlus2400:
                    case rssPlus2400:
                        if(slotBoardPort[BOARD] > 24 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        break;
                    default:
                        throw new SWErrorException("ValueCalculator.CalcStackable.calcValue: RE type "+nReType+" is unknown");
                }

                // calculate port value according to old numbering
                return new StringBuffer("" + (64*(slotBoardPort[SLOT]-1)+slotBoardPort[BOARD])).toString();
            }
            else {
                // new style numbering, we need 3 variables
                if ( slotBoardPort[PORT] <= 0 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalStackable]);

                // make sure the board number fits the RE type
                switch(nReType) {
                    case rePlus2401:
                    case rssPlus2401:
                    case rePlus2403:
                    case rssPlus2403:
                        if ( slotBoardPort[BOARD] > 2 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        break;
                    case rePlus4803:
                    case rssPlus4803:
                        if ( slotBoardPort[BOARD] > 3 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        break;
                    default:
                        throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                }

                switch( slotBoardPort[BOARD] ) {
                    case 1:
                        if ( slotBoardPort[PORT] > 24 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        break;
                    case 2:
                        switch(nReType) {
                            case rePlus2401:
                            case rssPlus2401:
                                if ( slotBoardPort[PORT] > 1 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                                break;
                            case rePlus2403:
                            case rssPlus2403:
                                if ( slotBoardPort[PORT] > 3 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                                break;
                            case rePlus4803:
                            case rssPlus4803:
                                if ( slotBoardPort[PORT] > 24 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                            default:
                                break;
                        }

                        break;
                    case 3:
                        if ( slotBoardPort[PORT] > 3 ) throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalNum]);
                        break;
                    default:
                        break;
                }
                // calculate the port number according to the slot data so we get something to return
                return new StringBuffer("" + (64*(slotBoardPort[SLOT]-1)+24*(slotBoardPort[BOARD]-1)+slotBoardPort[PORT])).toString();
            }
        }
    }

    // Returns RE type for the given slot number
    protected int getReType(int nSlot) throws IllegalValueException, SWErrorException {
        int i = -1;
        final int reTypeColumn = 1;

        Vector vTmp = new Vector(1);

        vTmp.addElement( new StringBuffer("" + nSlot).toString());
        i = reTable.getLineByKey( vTmp );
        if ( i == -1 )
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.REListNotUpToDate]); // slot not found

        Vector v = (Vector)reTable.getValue( ActionType.VALUE , i );

        if ( v == null || v.size()<2 )
            throw new SWErrorException("ValueCalculator.CalcStackable.getReType: Bad RE list supplied");

        try {
            i = Integer.parseInt( (String)v.elementAt( reTypeColumn ) );
        } catch( NumberFormatException nfe ) {
            throw new SWErrorException("ValueCalculator.CalcStackable.getReType: RE type in RE list is not a number");
        }

        return i;
    }

    public Object calcLabel( Object s ) throws Exception {
        return calcLabel(s, size);
    }

    // Returns the slot and port label for the given port number
    public String calcLabel( Object arg, int size ) throws IllegalValueException, SWErrorException {

        // Error if null value
        if ( arg == null )
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);

        int n = -1;
        StringTokenizer st = new StringTokenizer(arg.toString(), "- ");

        try {
            n = Integer.parseInt( st.nextToken() );
        }
        catch(NumberFormatException nfex) {
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]);
        }

        if ( n == 0 )
            return "All";

        if ( n >= 100000 )
            return arg.toString();

        if ( n > 1984 || n < 1 )
            throw new IllegalValueException(ErrorMessage.keywords[ErrorMessage.illegalValue]); // bad arg

        int nSlot = (n - n%64)/64 + 1;
        int nPort = n%64;
        int nReType;

        if ( nPort == 0 ) {
            nPort = 64;
            nSlot = nSlot - 1;
        }

        try { nReType = getReType(nSlot); }
        catch(SWErrorException e) {
            throw new SWErrorException("ValueCalculator.CalcStackable.calcLabel: "+e);
        }

        String l;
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
            case re0800:
            case rss0800:
            case rePlus2400:
            case rssPlus2400:
                l =""+nSlot+"-"+nPort;
                break;
            case rePlus2401:
            case rssPlus2401:
            case rePlus2403:
            case rssPlus2403:
            case rePlus4803:
            case rssPlus4803:
                if(nPort < 25) {
                    l = ""+nSlot+"-1-"+nPort;
                }
                else if (nPort < 49) {
                    l = ""+nSlot+"-2-"+(nPort - 24);
                }
                else {
                    l = ""+nSlot+"-3-"+(nPort - 48);
                }
                break;
            default:
                throw new SWErrorException("ValueCalculator.CalcStackable.calcLabel: RE type "+nReType+" is unknown");
        }

        return l;
    }

    public String calcAutoText(String correctText, String currentText) {
        // Should not launch auto text if there is no current text
        if ( currentText.trim().equals("") )
            return "";

        int pos = getPosition();
        currentText = currentText.trim();

        // Can be whatever text or 'All' when beginning is 'a' or 'A'
        if ( currentText.startsWith("a") || currentText.startsWith("A") ) {
            // but not anything larger than original correctText
            if ( currentText.length() > correctText.length() )
                return "ALL";
            // Get caught when text is 'alls'
            if ( !currentText.equalsIgnoreCase("ALL"))
                return "";

            return currentText.toUpperCase();
        }

        // Don't start autotext unless beginning looks like any sort of 'port ***'
        if ( !Character.isDigit(currentText.charAt(0)) )
            return "";

        StringTokenizer st = new StringTokenizer( currentText ,"-");
        String result = currentText;

        if ( st.countTokens() == 1 ) {
            // Just a port number
            try {
                Integer.parseInt(st.nextToken());
            } catch (NumberFormatException nfe) {
                pos--;
                result = correctText;
            }
        }
        else {
            String mNumber = "";
            String bNumber = "";
            String pNumber = "";

            try {
                // Module number, must be between 1 and 31
                mNumber = adjust(st.nextToken(), 1, 31, "module number");
                // Board number, must between 1 and 3, may not exist
                if(st.countTokens() == 2) bNumber = adjust(st.nextToken(), 1, 3, "board number") + "-";
                // Port number, must be between 1 and 64
                pNumber = adjust(st.nextToken(), 1, 64, "port number" );

                result = mNumber + "-" + bNumber + pNumber;
            } catch (NumberFormatException nfe) {
                // Exception is thrown if there's an incomplete number to the end of data
                // Don't start auto text, return correctText
                pos--;
                result = correctText;
            }
        }

        setPosition(pos);
        return result;
    }

    private String adjust(String nstr, int min, int max, String name) throws NumberFormatException {
        int n = Integer.parseInt(nstr);

        if(n < min) throw new NumberFormatException(name +" must be greater than "+ min);

        while(n > max) n/=10;

        return Integer.toString(n);
    }

    public String finalFix(String s) throws IllegalValueException, SWErrorException {
        try { calcValue(s, size); }
        catch(IllegalValueException e) { throw new IllegalValueException("The format is <1-31>-<1-64>, or <1-31>-<1-3>-<1-24>, or <100000-2147483647>, or 'ALL'"); }

        return s;
    }

    // Checks the only parameter and adds it to the internal table
    public void addParameter(Object o) throws SWErrorException {
        if ( !( o instanceof RTable) )
            throw new SWErrorException("ValueCalculator.CalcStackable.addParameter: " +
                                              " The given parameters is not an instance of RTable");

        // o is an instance of the RTable
        reTable = (RTable)o;
        return;
    }

    // Checks that the table has a right number of columns and the object id's of the colums
    public String isValidValueCalculator() {
        // Check size (length)
        if ( size < "mm-b-pp".length() )
            return "Invalid length for stackable calculator";

        // Make sure that the list of RE numbers and type is allocated
        if ( reTable == null )
            return "RE table not supplied for stackable calculator";

        // Make sure that the RE table has only two columns
        if ( reTable.getNumberOfItems() != 2 )
            return "RE table for stackable calculator must have exactly 2 columns";

        // Check RE number object id
        String oid = (String)((SimpleGUI)reTable.getValue(ActionType.ITEM,0)).getCommonParameters(ObjParam.OBJECT_ID,0);
        String requiredOid = "1.3.6.1.4.1.89.22.3.1.1.1";

        if ( !oid.equals(requiredOid) )
            return "The object id of the first column of RE table for stackable calculator " +
                "must be "+requiredOid+" instead of "+oid;

        // Check RE type object id
        oid =  (String)((SimpleGUI)reTable.getValue(ActionType.ITEM,1)).getCommonParameters(ObjParam.OBJECT_ID,1);
        requiredOid = "1.3.6.1.4.1.89.22.3.1.1.2";

        if ( !oid.equals(requiredOid) )
            return "The object id of the first column of RE table for stackable calculator " +
                "must be "+requiredOid+" instead of "+oid;

        return null;
    }

    public Object clone() {
        CalcStackable c = (CalcStackable)super.clone();
        c.reTable = reTable;
        return c;
    }

    public CalcStackable() {
        isMandatory = MANDATORY;
        emptyValues.addElement("");
    }
}
