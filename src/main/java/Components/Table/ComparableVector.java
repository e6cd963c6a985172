/*
 * A list whose equality compares elements pairwise in order, with a hash code summing element
 * hashes, so equal lists hash alike.
 */
package Components.Table;

import java.util.Vector;

public class ComparableVector extends Vector
{

    public ComparableVector()
    {
    }

    /**
     * Only another ComparableVector of the same size can be equal; a null element in this list
     * throws when compared.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ComparableVector))
            return false;
        Vector vector = (ComparableVector)obj;
        if(vector.size() != size())
            return false;
        int i = 0;
        do
        {
            if(i >= size())
                break;
            if(!vector.elementAt(i).equals(elementAt(i)))
                return false;
            i++;
        } while(true);
        return true;
    }

    public int hashCode()
    {
        int i = 0;
        if(size() == 0)
            return 0;
        for(int j = 0; j < size(); j++)
            i += elementAt(j).hashCode();

        return i;
    }
}
