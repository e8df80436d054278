/*
 * Checks that reloading the shared Kanals instance empties its channel list, and that channels
 * added afterwards are counted and kept in the order they were added.
 */
package com.lorrivex.repubtv.instance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KanalsTest {

    @Test
    public void reloadEmptiesTheListAndAddsKeepTheirOrder() {
        // Adding a channel first makes the zero count after reload show a cleared list rather than
        // one that started empty.
        Kanals.getInstance().addChannelBean("Old", "http://localhost/old", "old.png");
        Kanals.reloadChannelWorker();
        assertEquals(0, Kanals.getInstance().getCountChannelsBeans());

        Kanals.getInstance().addChannelBean("One", "http://localhost/1", "1.png");
        Kanals.getInstance().addChannelBean("Two", "http://localhost/2", "2.png");
        assertEquals(2, Kanals.getInstance().getCountChannelsBeans());
        // Index 1 is the second add, "Two".
        assertEquals("http://localhost/2", Kanals.getInstance().getChannelBean(1).getLink());
    }
}
