package com.brabeza.options;

import java.awt.Color;

/** A view that is refreshed and painted in active or inactive colours. */
public interface Repaintable {
	Color activeFill = new Color(0x9ec5e8);
	Color activeBorder = new Color(0x1f5f99);
	Color inactiveFill = new Color(0xe0e0e0);
	Color inactiveBorder = new Color(0x909090);

	void refresh();
}
