/*
 * Swing action labelled with the given title that, when fired, shows the resource-predecessor
 * relation view; the stored owner is not used.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** action that shows the resource predecessor relation */
class PredecessorAction extends AbstractAction
{
	final InfoHost owner;

	PredecessorAction(InfoHost owner, String title)
	{
		super( title );
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		RelationView.show(RelationType.RESOURCE_PREDECESSOR);
	}
}
