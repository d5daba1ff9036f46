package com.fennelin.tareasynotas.model;

/**
 * One list row: its id, name, internet id and sync state, then one more column that the loader
 * chooses. Copies are made by passing back each getter in this same order.
 */
public class TaskList
{
	int id;
	
	String name;
	
	int internetId;
	
	int syncState;
	
	int state;
	
	public TaskList(int id, String name, int internetId, int syncState, int state)
	{
		this.id = id;
		this.name = name;
		this.internetId = internetId;
		this.syncState = syncState;
		this.state = state;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Returns the same field as getName.
	 */
	public String getNombre()
	{
		return name;
	}
	
	public int getInternetId()
	{
		return internetId;
	}
	
	public int getSyncState()
	{
		return syncState;
	}
	
	/**
	 * Returns whatever the loader put in the last column, which is not always a state.
	 */
	public int getEstado()
	{
		return state;
	}
}
