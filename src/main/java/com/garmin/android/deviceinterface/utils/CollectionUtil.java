package com.garmin.android.deviceinterface.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * String set helpers. Null inputs count as empty sets. Each result is a new HashSet, and the
 * inputs are never modified.
 */
public class CollectionUtil {
    
    /**
     * Constructs a set that includes all the elements in both sets (A + B).
     * Note that the duplicates are automatically deleted, since each element
     * inserted at most once in Set.
     * 
     * @param set1 - first set
     * @param set2 - second set
     * @return set union of set1 + set2
     */
    public static Set<String> union(Set<String> set1, Set<String> set2) {
        // A null argument is replaced by an empty set. The caller's sets are only read, because
        // their contents are copied below.
        Set<String> tmpset1 = (set1 == null) ? new HashSet<String>() : set1;
        Set<String> tmpset2 = (set2 == null) ? new HashSet<String>() : set2;

        Set<String> union = new HashSet<String>(tmpset1);

        Set<String> tmpUnion = new HashSet<String>(tmpset2);
        union.addAll(tmpUnion);
        return union;
    }
    
    /**
     * Constructs a set that includes all the elements that exist in both sets.  
     * Basically an intersection.
     * 
     * @param set1 - first set
     * @param set2 - second set
     * 
     * @return set intersection of set1 and set2
     */
    public static Set<String> intersect(Set<String> set1, Set<String> set2) {
        Set<String> tmpset1 = (set1 == null) ? new HashSet<String>() : set1;
        Set<String> tmpset2 = (set2 == null) ? new HashSet<String>() : set2;

        Set<String> intersection = new HashSet<String>(tmpset1);

        Set<String> tmpIntersection = new HashSet<String>(tmpset2);
        // Keeps only the elements of set1 that are also in set2.
        intersection.retainAll(tmpIntersection);
        return intersection;
    } 

    /**
     * Returns all elements except for those that appear in both sets.
     * 
     * @param set1 - first set
     * @param set2 - second set
     * @return - all elements except for those that appear in both sets
     */
    public static Set<String> nonOverLap(Set<String> set1, Set<String> set2) {
        // Union minus intersection
        Set<String> result = union(set1, set2);
        // Example: {a,b} and {b,c} give union {a,b,c} minus intersection {b}, which is {a,c}.
        result.removeAll(intersect(set1, set2));
        return result;
    }
    
    /**
     * Determine which members have dropped from set1 to set2
     * 
     * @param set1 - first set
     * @param set2 - second set
     * @return Set<String> containing dropped members
     */
    public static Set<String> getDroppedMembers(Set<String> set1, Set<String> set2){
        Set<String> allMembers = union(set1, set2);
        // allMembers contains all of set2, so the non-overlap reduces to set1 minus set2. Example:
        // {a,b} to {b,c} gives {a}.
        Set<String> droppedMembers = nonOverLap(allMembers, set2);
        
        return droppedMembers;
    }
    
    /**
     * Determine which members have been added from set1 to set2
     * 
     * @param set1 - first set
     * @param set2 - second set
     * @return Set<String> containing added members
     */
    public static Set<String> getAddedMembers(Set<String> set1, Set<String> set2){
        Set<String> allMembers = union(set1, set2);
        // allMembers contains all of set1, so the result is set2 minus set1. Example: {a,b} to
        // {b,c} gives {c}.
        Set<String> addedMembers = nonOverLap(allMembers, set1);
        
        return addedMembers;
    }
    
}
