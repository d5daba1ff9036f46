package com.fennelin.tareasynotas.model;

/**
 * One list row: its id, name and internet id, then two more columns that the loader chooses.
 * Copies are made by passing back getId, getNombre, getOrden, getColor and getEstado in this order,
 * so each of those reads its own slot.
 */
public class TaskList
{
	int id;
	
	String name;
	
	int internetId;
	
	int color;
	
	int state;
	
	public TaskList(int id, String name, int internetId, int color, int state)
	{
		this.id = id;
		this.name = name;
		this.internetId = internetId;
		this.color = color;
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
	
	public String getNombre()
	{
		return name;
	}
	
	public int getInternetId()
	{
		return internetId;
	}
	
	/** The third slot, the one that holds the internet id. */
	public int getOrden()
	{
		return internetId;
	}
	
	public int getColor()
	{
		return color;
	}
	
	public int getEstado()
	{
		return state;
	}
}
