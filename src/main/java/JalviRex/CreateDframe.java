/*
 * Builds a Dframe_2 for one device and id from a parsed symbol table. It reuses the table
 * JalviRex_2 has cached under the device name followed by the id, or else parses the device's .nms
 * file into a new table. A newly parsed table is cached only once a frame has been built from it,
 * so any failure leaves nothing cached and the next call parses again.
 */
package JalviRex;

import Dframe.Dframe_2;

import EvriLor.EvriLor_2;

import Parser.ParserException;
import Parser.Parser_2;
import Parser.SymbolTable;

import Utility.Filer;
import Utility.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.util.Vector;

public class CreateDframe{
    
    public static Dframe_2 createDframe(String device,String id,Vector requests){
        String deviceIP = id;
        EvriLor_2 builder = null;
        Dframe_2 s = null;
        SymbolTable st=null;
        boolean addTable = false;
        try{
            st = JalviRex_2.getSymbolTable(device+deviceIP);
            if (st==null) {
                InputStream inputFile=null;
                try {
                    inputFile = Filer.getInputStream(device+".nms");
                }
                catch (IOException e) {
                    Logger.dump("JalviRex.RequestHandler.run::Can't open .nms file or error log["+e+"]");
                    return null;
                }
                st=new SymbolTable(id);
                Parser_2 parser=new Parser_2(st,device); //parses 'device' nms file
                try {
                    parser.parseINI(inputFile,device,null,30,false);
                } finally {
                    Filer.closeInputStream(inputFile);
                }
                // Errors the parser records without throwing are caught here; nothing is logged
                // for them and nothing is cached.
                if (parser.errorFound || st.errorFound){
                    return null;
                }
                addTable=true;
            }
            BitSet features = (BitSet)SymbolTable.getPredefValue("predef.FEATURES_BITMASK",id);
            // A cached table can be reached by several callers at once, so frame building is
            // serialized per table.
            synchronized(st){
                builder = new EvriLor_2(st,features,requests);
                s =builder.buildDframe();
            } 
        }catch(ParserException e){
            Logger.dump("JalviRex.CreateDframe.createDframe::Parser error["+e+"]");
            return null;
        }
        if (s!=null)
        {
            s.isResetFrame=true;
            if (addTable)
                JalviRex_2.addSymbolTable(st,device);
            return s;
        }
        return null;
    }
    
}
