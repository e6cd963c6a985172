package QuaveRia;

import java.util.Vector;

/**
 * The Var class represents a variable that we want to keep in the DB.
 * The variables name and information are written in a file variable.ini
 * which is in configWare/QuaveRia/variables.ini
 */
class Var {

	String id = "0.0"; // the dframe number of this variable
	String oid = null; // the oid of this variable
	private Vector keys = null; // the Key class of this variable
	int type; // the type of this variable
	int len; // the length in bytes of this variable

	String value = null;

    public String toString(){
        String str=new StringBuffer("\n{id = ").append(id).append(",oid=").append(oid)
		.append(",value = ").append(value).append(",type = ").append(type).append(
		",len = ").append(len).toString();
        if( keys != null ){
            str=new StringBuffer(str).append(",keys = [").toString();
            try{
                for(int i=0; i < keys.size(); i++){
                    str=new StringBuffer(str).append(",").append(getKeyType(i)).append(",").
					append(getKeyLen(i)).toString();
                }
            }catch(QuaveRiaException e){
                str=new StringBuffer(str).append("ERROR = ").append(e).toString();
            }
            str=new StringBuffer(str).append("]").toString();
        }
        str=new StringBuffer(str).append("}\n").toString();
        return str;
    }

    public void addKey(int type, int len){
        if( keys == null ){
            keys = new Vector();
        }
        keys.addElement( new Key(type,len ));
    }
	public Key getKey(int index) {
		if ((keys == null) || (keys.size() <= index)) {
			return null;
		}
		else {
			return (Key) keys.elementAt(index);
		}
	}


    public int getKeyType(int index) throws QuaveRiaException{
        Key key=null;
        try{
			key=(Key) keys.elementAt( index );
            return key.type;
        }catch( Exception e ){
            throw new QuaveRiaException(
				new StringBuffer("QuaveRia.Var.getKeyType: general key error ").
				append(e).append(" key = ").append( key ).toString() );
        }
    }
    public int getKeyLen(int index) throws QuaveRiaException{
        Key key=null;
        try{
            key=(Key)keys.elementAt( index );
            return key.len;
        }catch( Exception e ){
            throw new QuaveRiaException(
				new StringBuffer("QuaveRia.Var.getKeyLen: general key error ").
				append(e).append(" key = ").append( key ).toString() );
        }
    }
    public  int getNumberOfKeys(){
        return keys == null ? 0 : keys.size();
    }
    public Var(String id, String oid, int type, int len){
        this.id = id;
        this.oid = oid;
       	this.type = type;
    	this.len = len;
    }
}
