package com.lorrivex.repubtv.instance;

import com.lorrivex.repubtv.models.ItemCha;

import java.util.ArrayList;

/**
 * Process-wide list of channels, filled through addChannelBean and read by position.
 */
public class Kanals {

    private ArrayList<ItemCha> channelBeansArray;
    private static Kanals instance;

    //Элементы реализации паттерна Singleton
    private Kanals(){
        channelBeansArray = new ArrayList<ItemCha>();
    }

    /**
     * Only replaces an existing instance, giving an empty list; when none exists it does nothing
     * and getInstance creates one later.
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
        channelBeansArray.add(new ItemCha(channelName, channelLink, channelImageLink));
    }

    //Метод для получения одного канала
    public ItemCha getChannelBean(int position){
        // Throws IndexOutOfBoundsException for a position outside zero to count minus one.
        return channelBeansArray.get(position);
    }

    //метод возвращает количество элементов канала
    public int getCountChannelsBeans(){
        return channelBeansArray.size();
    }
}
