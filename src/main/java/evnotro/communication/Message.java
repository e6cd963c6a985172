/*
 * A protocol message of one of two kinds. A COMMAND carries a name, scheduling values (start,
 * termination, period, cycle, absolute flag), a file name, description, parameters and a
 * TaskStatus. Any other type carries just a payload object and an id. write() puts one message
 * into a new object stream. The InputStream constructor reads the same layout back, accepting only
 * classes from java.lang, java.util and evnotro packages and refusing proxy classes. createMessage
 * builds a message from a Vector by the Vector's length, and getData flattens a message back into
 * a Vector.
 */
package evnotro.communication;

import evnotro.commands.TaskStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Vector;

public class Message implements Serializable
{
    private int type;
    private Object obj;
    private long time;
    private long terminationTime;
    private long period;
    private long cycle;
    private boolean isAbsolute;
    /**
     * The id defaults to Integer 0 when a constructor does not supply one.
     */
    private Object objID=new Integer(0);
    private String fileName,description,params;
    private TaskStatus taskStatus=new TaskStatus();

    public String getFileName(){return fileName;}
    public String getDesciption(){return description;}
    public long getPeriod(){return period;}

    public String toString()
    {
	String tmp = new String("type =  "+type);
	tmp+="object = "+obj+" "+objID+" "+fileName+" "+params+" "+description;
	return tmp;
    }


    public Message(int t, Object o, Object id, long time, long term, long period,
		   long cycle, boolean isAbs, String fName, String desc, String par)
	{
	    this.type=t;
	    this.obj=o;
	    this.objID=id;
	    this.time=time;
	    this.terminationTime=term;
	    this.period=period;
	    this.cycle=cycle;
	    this.isAbsolute=isAbs;
	    this.fileName=fName;
	    this.description=desc;
	    this.params=par;
	}

    /**
     * Goes through Message(int, Object) and then Message(int, Integer, Object), so the payload is
     * "" and the id is 0.
     */
    public Message(int command){this(command, "");}
 
    public Message(String name, long time, long term, long period,
		   long cycle, boolean isAbs, String fName, String desc, String par)
	{
	    this(name, new Integer(0), 
		 time, term,
		 period, cycle, isAbs, fName, desc, par);
	}

    public Message(String name, Object id, long time, long term, long period, 
		   long cycle, boolean isAbs, String fName, String desc, String par)
	{
	    // Every message built with a name is a COMMAND, and the name becomes the payload.
	    this(EnumIConnection.COMMAND, name, id, time, term, period, 
		 cycle, isAbs, fName, desc, par);
	}

    public Message(int type,Object obj)
	{
	    this(type,new Integer(0),obj);
	}

    public Message (int type, Integer objId){this(type,objId,"");}
	
    public Message(int type, Integer objId,Object obj)
	{
	    // The scheduling values become zero and false and the strings become "", so writing the
	    // message never finds a null string.
	    this(type,obj,objId,0,0,0,0,false,"","","");
	}

    /**
     * Leading '[' marks are removed first. A single character left after them is a primitive array
     * such as "[I", which is accepted. For "[Ljava.lang.String;" the 'L' and ';' are removed to
     * give java.lang.String. The package must be exactly java.lang or java.util, or evnotro or one
     * of its subpackages. So java.util.Vector is accepted, java.util.concurrent classes are not,
     * and a class with no package is rejected.
     */
    private static boolean isAcceptedClass(String name)
	{
	    String n = name;
	    boolean isArray = false;
	    while (n.startsWith("["))
	    {
		n = n.substring(1);
		isArray = true;
	    }
	    if (isArray)
	    {
		if (n.length() == 1)
		    return true;
		if (n.startsWith("L") && n.endsWith(";"))
		    n = n.substring(1, n.length() - 1);
	    }
	    int dot = n.lastIndexOf('.');
	    String pkg = dot < 0 ? "" : n.substring(0, dot);
	    return pkg.equals("java.lang") || pkg.equals("java.util")
		|| pkg.equals("evnotro") || pkg.startsWith("evnotro.");
	}

    public Message(InputStream stream) throws Exception
	{
	    // A new object stream is created for each message, because write() opens a new
	    // ObjectOutputStream for each message and so writes a new stream header.
	    ObjectInputStream s = new ObjectInputStream(stream) {
		protected Class resolveClass(ObjectStreamClass desc)
		    throws IOException, ClassNotFoundException
		{
		    if (!isAcceptedClass(desc.getName()))
			throw new InvalidClassException(desc.getName(), "class not accepted");
		    return super.resolveClass(desc);
		}

		protected Class resolveProxyClass(String[] interfaces)
		    throws IOException, ClassNotFoundException
		{
		    throw new InvalidClassException("proxy classes not accepted");
		}
	    };
	    // The reads must follow exactly the order of the writes in write().
	    this.type = s.readInt();
	    
	    if(type == EnumIConnection.COMMAND)
	    {	
		obj = s.readObject(); 
		time = s.readLong();
		terminationTime = s.readLong();
		period = s.readLong();
		cycle = s.readLong();
		isAbsolute= s.readBoolean();
		objID= s.readObject();
		fileName=s.readUTF();
		description=s.readUTF();
		params=s.readUTF();
		taskStatus=(TaskStatus)s.readObject();
	    }
	    else
	    {
		obj = s.readObject(); 
		objID= s.readObject();		    
	    }
	}

    public long getTime() { return time; }
    public long getTerminationTime() { return terminationTime; }
    public void setTaskStatus(TaskStatus ts){ taskStatus=ts;}
    public TaskStatus getTaskStatus() { return taskStatus;}

    /**
     * The Vector's length decides the constructor. 1 gives a type only. 2 gives a type plus an id
     * if the second element is an Integer, otherwise a payload. 3 gives type, id and payload. 9
     * and 10 give a COMMAND without or with an id. 11 takes an explicit type. The flag is passed
     * as an Integer, where 1 means true. Any other length, or any failed cast, returns null.
     * Example: [Integer 102, Integer 5] gives CANCEL with id 5.
     */
    public static Message createMessage(Vector vect)
	{
	    Message msg=null;
	    try{
		switch (vect.size())
		{
		case 1: 
		{
		    msg=new Message(((Integer)vect.firstElement()).intValue());
		}break;
		case 2: 
		{
		    // An Integer second element is always taken as the id, so a two-element Vector cannot
		    // carry an Integer payload.
		    if(vect.elementAt(1) instanceof Integer)
		    {
			msg = new Message(((Integer)vect.firstElement()).intValue(), 
					  (Integer)vect.elementAt(1));
		    }else
		    {
			msg = new Message(((Integer)vect.firstElement()).intValue(), 
					  vect.elementAt(1));
		    }
		}break;
		case 3: 
		{
		    msg = new Message(((Integer)vect.firstElement()).intValue(), 
				      (Integer)vect.elementAt(1), 
				      vect.elementAt(2));
		}break;
		case 9: 
		{
		    msg = new Message((String)vect.firstElement(), 
				      ((Long)vect.elementAt(1)).longValue(), 
				      ((Long)vect.elementAt(2)).longValue(), 
				      ((Long)vect.elementAt(3)).longValue(),
				      ((Long)vect.elementAt(4)).longValue(),
				      ((Integer)vect.elementAt(5)).intValue()==1,
				      (String)vect.elementAt(6),
				      (String)vect.elementAt(7),
				      (String)vect.elementAt(8));
		    
		}break;
		case 10: 
		{
		    msg = new Message((String)vect.firstElement(), 
				      vect.elementAt(1), 
				      ((Long)vect.elementAt(2)).longValue(), 
				      ((Long)vect.elementAt(3)).longValue(), 
				      ((Long)vect.elementAt(4)).longValue(),
				      ((Long)vect.elementAt(5)).longValue(),
				      ((Integer)vect.elementAt(6)).intValue()==1,
				      (String)vect.elementAt(7),
				      (String)vect.elementAt(8),
				      (String)vect.elementAt(9));
		    
		}break;
		case 11: 
		{
		    msg = new Message(((Integer)vect.firstElement()).intValue(), 
				      (String)vect.elementAt(1), 
				      vect.elementAt(2), 
				      ((Long)vect.elementAt(3)).longValue(),
				      ((Long)vect.elementAt(4)).longValue(),
				      ((Long)vect.elementAt(5)).longValue(),
				      ((Long)vect.elementAt(6)).longValue(),
				      ((Integer)vect.elementAt(7)).intValue()==1,
				      (String)vect.elementAt(8),
				      (String)vect.elementAt(9),
				      (String)vect.elementAt(10));
		    
		}break;
		default: break;
		}
	    }catch(Exception ex){}
	    return msg;
	}

    /**
     * Null payloads and ids are left out, and the three strings are added only if all three are
     * non-null. So the length ranges from 7 (type, four longs, flag, status) to 12, the initial
     * capacity.
     */
    public Vector getData()
	{
	    Vector tmp = new Vector(12);	    
	    tmp.addElement(new Integer(type));
	    if(obj!=null)
		tmp.addElement(obj);
	    tmp.addElement(new Long(time));
	    tmp.addElement(new Long(terminationTime));
	    tmp.addElement(new Long(period));
	    tmp.addElement(new Long(cycle));
	    tmp.addElement(new Boolean(isAbsolute));
	    if(objID!=null)
		tmp.addElement(objID);
	    if(fileName!=null && description!=null && params!=null)
	    {
		tmp.addElement(fileName);
		tmp.addElement(description);
		tmp.addElement(params);
	    }
	    // For a new status this gives "Waiting 1; Running 0; Finished 0; Fail 0".
	    tmp.addElement(taskStatus.toString());
	    return tmp;
	}

    public void write(OutputStream stream) throws IOException
	{
	    ObjectOutputStream s = new ObjectOutputStream(stream);	    
	    s.writeInt(type);

	    if(type == EnumIConnection.COMMAND)
	    {
		s.writeObject( obj); 
		s.writeLong( time);
		s.writeLong( terminationTime);
		s.writeLong( period);
		s.writeLong( cycle);
		s.writeBoolean(isAbsolute);
		s.writeObject(objID);
		// writeUTF throws on a null string, so a COMMAND needs a non-null file name, description
		// and parameters.
		s.writeUTF(fileName);
		s.writeUTF(description);
		s.writeUTF(params);
		s.writeObject(taskStatus);
	    }
	    else
	    {
		s.writeObject(obj);
		s.writeObject(objID);
	    }
	    // each message is one whole stream; the socket or file stays open for the next one
	    s.flush();
	}

    public int getType(){return type;}

    public Object getObjectID(){return objID;}
    public void setObjectID(Integer id){objID=id;}

    /**
     * Only a positive period counts as periodic; zero or a negative period does not.
     */
    public boolean isPeriodic()
    {
	if(period<=0)  return false;
	return true;
    }

    public boolean isAbsolute(){ return isAbsolute; }
    public String getParams(){return params;}
    public long getCycle(){return cycle;}
    public Object getObject() { return obj;}
}
