/*
 * Previews how the main frame's print component will print, one page at a time. rebuild takes a
 * new PrintView of that component and the page format of the stored settings and sizes the paper
 * panel to it; refresh updates the page label and repaints, and the toolbar buttons step the page
 * before refreshing.
 */
package com.brabeza.options;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/** Shows the pages of the current view as they will be printed. */
class PreviewWindow extends JFrame {
	private PrintView printView;
	private PageFormat format;
	private int page = 0;
	private final JLabel pageLabel = new JLabel();
	private final JPanel paper = new JPanel() {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.WHITE);
			// The white sheet covers the whole paper, so the margins show as blank paper around
			// the printed area.
			g2.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
			g2.setColor(Color.GRAY);
			g2.drawRect(0, 0, (int) format.getWidth() - 1, (int) format.getHeight() - 1);
			printView.print(g2, format, page);
		}
	};

	PreviewWindow(String title) {
		super(title);
		JToolBar bar = ResultView.stepBar(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPage(page - 1);
				refresh();
			}
		}, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPage(page + 1);
				refresh();
			}
		}, pageLabel);
		getContentPane().add(bar, BorderLayout.NORTH);
		getContentPane().add(paper, BorderLayout.CENTER);
		paper.setBackground(Color.DARK_GRAY);
		// rebuild runs first because printView and format stay null until it does, and both
		// painting and the page label read them.
		rebuild();
		refresh();
		pack();
	}

	int getPageCount() {
		return printView.getPageCount(format);
	}

	void selectPage(int index) {
		// PrintView counts at least one page, so with 3 pages an index of -1 gives 0 and 5 gives
		// 2.
		page = Math.max(0, Math.min(index, getPageCount() - 1));
	}

	/** lays out the current view again with the stored page settings */
	void rebuild() {
		printView = new PrintView(SPVFrame.getInstance().getPrintComponent());
		format = PrintView.storedFormat();
		paper.setPreferredSize(new Dimension((int) format.getWidth(), (int) format.getHeight()));
		selectPage(page);
	}

	void refresh() {
		pageLabel.setText(" " + (page + 1) + " / " + getPageCount() + " ");
		paper.revalidate();
		repaint();
	}
}
