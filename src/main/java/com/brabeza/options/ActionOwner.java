package com.brabeza.options;

/** Owner of the general actions (help, exit). */
public interface ActionOwner {
}
