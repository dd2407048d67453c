package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** action that executes a command and then renews the holder's request from its selection */
class TableCommandAction extends AbstractAction
{
	final TableHolder holder;
	final Command command;

	TableCommandAction(TableHolder holder, String title, Command command)
	{
		super( title );
		this.holder = holder;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		command.execute();
		holder.model.setRequest( new Request( TableHolder.getTable(holder).getSelection(), holder.model.getScope()) );
		holder.notifier.update(false, holder.model );

		TableHolder.refresh(holder);
	}
}
