package com.brabeza.options;

/** A filter the toolbar applies. */
public interface Filter {
}
