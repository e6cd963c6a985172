/*
 * Keeps a process-wide static registry of model objects, so a data model can be found again by its
 * model name. Entries of any type can be added, but only DataModel entries with a matching,
 * non-null model name are found by getInstance.
 */
package jclass.datasource;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class DataSourceBeanInstance implements Serializable {
  
    static final long serialVersionUID = 1178191195683154164L;
    /**
     * Shared by all callers; duplicates are allowed and nulls are skipped.
     */
    protected static Vector instances = new Vector();
    private final static boolean TRACE = false;

    public DataSourceBeanInstance() {
    }
    
    public static void addInstance (Object model) {
        if (model == null){
            return;
        }
        instances.addElement(model);
    }
    
    public static void removeInstance (Object model) {
        if (model == null) return;
        // Removes only the first equal entry, so an object added twice stays registered once.
        instances.removeElement(model);
    }
    
    /**
     * Finds the registered data model with the given model name.
     * @param name
     * @return The data model, or null if none is found
     */
    public static Object getInstance (String name) {
        // The first match in registration order wins, so with duplicate model names later entries
        // are never returned.
        if (name == null) return null;
        Object returnValue = null;
        Enumeration e = instances.elements();
        while (e.hasMoreElements()) {
            Object next = e.nextElement();
            if (next instanceof DataModel) {
                DataModel model = (DataModel)next;
                if ((model.getModelName() != null) &&
                model.getModelName().equals(name)) {
                    returnValue = next;
                    break;
                }
            }
        }
        
        return returnValue;
    }
    
    public static void removeInstance (String name) {
        if (name == null) return;
        // Removes only the first entry with that name; others with the same name remain.
        Object instance = getInstance(name);
        if (instance != null) {
            removeInstance(instance);
        }
    }
    
    public static Vector getInstances () {
        // Returns the registry itself, not a copy, so changes made through it affect every caller.
        return instances;
    }
  
}
