/*
 * Tests GameStateManager with Probe states that write down each call they receive. The first test
 * checks that update, render and pause reach only the most recently pushed state. The second test
 * checks that set swaps out the top state without calling dispose on it.
 */
package com.telvolin.skippyball.states;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;

public class GameStateManagerTest {

    /** Records what reaches it. */
    static class Probe extends State {
        /**
         * Each recorded call appends its name and a space, so the assertions compare whole call
         * sequences in order, such as "update render pause ".
         */
        final StringBuilder calls = new StringBuilder();

        Probe(GameStateManager gsm) {
            super(gsm);
        }

        @Override
        protected void handleInput() {
        }

        @Override
        public void update(float dt) {
            calls.append("update ");
        }

        @Override
        public void render(SpriteBatch sb) {
            calls.append("render ");
        }

        @Override
        public void dispose() {
            calls.append("dispose ");
        }

        @Override
        public void pause() {
            calls.append("pause ");
        }
    }

    @Test
    public void callsReachOnlyTheTopState() {
        GameStateManager gsm = new GameStateManager();
        Probe below = new Probe(gsm);
        Probe top = new Probe(gsm);
        gsm.push(below);
        gsm.push(top);

        gsm.update(0.016f);
        // Passing a null batch works here only because Probe.render never touches its argument.
        gsm.render(null);
        gsm.pause();

        assertEquals("update render pause ", top.calls.toString());
        assertEquals("", below.calls.toString());
    }

    @Test
    public void setReplacesTheTopWithoutDisposingIt() {
        GameStateManager gsm = new GameStateManager();
        Probe below = new Probe(gsm);
        Probe old = new Probe(gsm);
        Probe replacement = new Probe(gsm);
        gsm.push(below);
        gsm.push(old);

        gsm.set(replacement);
        gsm.update(0.016f);

        // An empty log shows that set called neither dispose nor anything else on the state it
        // replaced.
        assertEquals("", old.calls.toString());
        assertEquals("update ", replacement.calls.toString());
        assertEquals("", below.calls.toString());
    }
}
