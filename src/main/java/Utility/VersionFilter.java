package Utility;

import java.util.BitSet;

/**
 <p>Trivial class that provides static method to check if
    bit masks match each other.</p>

 <p>A mask matches if the querying mask sets no bit that the original mask
    lacks, or if the querying mask is null (the original mask must not be null).</p>

 **/

public class VersionFilter 
{
    /**
     * Checks bit masks passed as arguments.
     * @param original - original bit mask;
     * @param querying - querying bit mask;
     * @see BitSet
     * @return true if both bit masks match each other; false otherwise.
     **/
    static public boolean versionFilter(BitSet original, BitSet querying)
    {
        if (original == null)
        {
            Logger.dump("Utility.VersionFilter.versionFilter:: Original bit mask is null !!!");
            return false;
        }
        
        if (querying == null) return true; //in this case original bit mask can't be null, so just return;

        BitSet tmp = (BitSet) original.clone();
        tmp.or((BitSet) querying.clone());
        tmp.xor(original);

        int i;

        for (i=0; i < tmp.size(); i++) 
           if (tmp.get(i)) break;
    
        if (i < tmp.size()) return false; // if there are '1' some where, then match fails
        
        return true;    
    }    
}
