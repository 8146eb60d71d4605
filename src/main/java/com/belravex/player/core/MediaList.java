/*
 * Keeps MediaItem entries in insertion order, plus a total duration that is set separately rather
 * than summed from the items.
 */
package com.belravex.player.core;

import java.util.ArrayList;

public class MediaList {

    boolean treateAsSingleFile = true;
    long totalDuration = 0;
    ArrayList<MediaItem> list;

    public MediaList(){
        list = new ArrayList<MediaItem>();
    }

    public int size(){
        return list != null ?  list.size() : 0;
    }
    
    public MediaItem get(int position){
        // An out-of-range position throws from ArrayList.
        return list != null ?  list.get(position) : null;
    }
    
    /**
     * Overwrites the total; addItem never changes it.
     */
    public void setDuation(long duration){
        totalDuration =  duration;
    }
    
    public long getDuration(){
        return totalDuration; 
    }
    
    public void addItem(String url,int duration){
        MediaItem item = new MediaItem();
        item.url = url;
        item.duration = duration;
        list.add(item);
    }

}
