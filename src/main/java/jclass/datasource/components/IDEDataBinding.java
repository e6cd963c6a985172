package jclass.datasource.components;

import java.io.Serializable;
import java.util.Hashtable;

import jclass.datasource.DataModel;
import jclass.datasource.TreeData;

public class IDEDataBinding implements Serializable {

    protected static Hashtable hashtable = new Hashtable();

    protected DataModel dataModel;
    protected int consumerCount = 1;


    // Registers itself so that other components can share the same instance

    protected IDEDataBinding(Object object) {
        hashtable.put(object, this);
        dataModel = new TreeData();
    }


    static IDEDataBinding getDataBinding(Object object) {
        IDEDataBinding dataBinding = (IDEDataBinding)hashtable.get(object);
        if(dataBinding != null) {
            dataBinding.consumerCount++;
        }
        return dataBinding;
    }

    public static void detach(Object object) {
        IDEDataBinding dataBinding = (IDEDataBinding)hashtable.get(object);
        if(dataBinding == null) {
            System.out.println("IDEDataBinding Error: An attempt to detach non-existing entry.");
        } else {
            dataBinding.consumerCount--;

            // If all consumer have left, I don't want to be around anymore
            if(dataBinding.consumerCount == 0)
                hashtable.remove(object);
        }
    }

    public DataModel getDataModel() {
        return dataModel;
    }

}  // END class IDEDataBinding
