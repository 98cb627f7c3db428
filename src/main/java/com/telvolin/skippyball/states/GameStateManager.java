package com.telvolin.skippyball.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * A stack of screens. Only the top one is updated, drawn and paused.
 */
public class GameStateManager {
    private Stack<State> states;

    public GameStateManager() {
        states = new Stack<State>();
    }

    public void push(State state) {
        states.push(state);
    }

    /**
     * Replaces the top state. The old one is not disposed here: every caller disposes it itself
     * right after.
     */
    public void set(State state) {
        states.pop();
        states.push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }

    public void pause() {
        states.peek().pause();
    }
}
