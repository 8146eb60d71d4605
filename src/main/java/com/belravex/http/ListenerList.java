/*
 * Listener list that ignores duplicates: add returns false when an equal element is already
 * present.
 */
package com.belravex.http;

import java.util.Vector;

@SuppressWarnings("serial")
public class ListenerList extends Vector {

    public ListenerList() {
        super();
    }
    
    @Override
    public boolean add(Object listener)
    {        
    	int index = indexOf(listener);
    	return (0 <= index) ? false : super.add(listener);
       
    }
}
