/*
 * Process-wide store of channels, added as name, link and image-link triples and read back by
 * index and count.
 */
package com.lorrivex.repubtv.instance;

import com.lorrivex.repubtv.models.ChannelBean;

import java.util.ArrayList;

public class Kanals {

    private ArrayList<ChannelBean> channelBeansArray;
    private static Kanals instance;

    //Элементы реализации паттерна Singleton
    private Kanals(){
        channelBeansArray = new ArrayList<ChannelBean>();
    }

    /**
     * Discards every channel by swapping in a fresh instance, but only when an instance already
     * exists. Any reference still held to the old instance keeps the old list.
     */
    public static void reloadChannelWorker(){
        if(instance != null){
            instance = null;
            instance = new Kanals();
        }
    }
    //Элементы реализации паттерна Singleton
    public static Kanals getInstance(){
        if(instance == null){
            instance = new Kanals();
        }
        return instance;
    }

    //Метод для добавления канала
    public void addChannelBean(String channelName, String channelLink, String channelImageLink){
        channelBeansArray.add(new ChannelBean(channelName, channelLink, channelImageLink));
    }

    //Метод для получения одного канала
    public ChannelBean getChannelBean(int position){
        // A position out of range throws IndexOutOfBoundsException from the list.
        return channelBeansArray.get(position);
    }

    //метод возвращает количество элементов канала
    public int getCountChannelsBeans(){
        return channelBeansArray.size();
    }
}
