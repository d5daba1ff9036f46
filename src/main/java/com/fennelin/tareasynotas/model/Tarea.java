package com.fennelin.tareasynotas.model;

/**
 * One task or note row. The constructor takes the columns of the tarea table in their order, and
 * every getter and setter reads and writes the slot of its own column; several columns are known
 * under more than one name.
 */
public class Tarea
{
	int id;
	
	String name;
	
	String details;
	
	private int internetId;
	
	private int syncState;
	
	private int pendingInsertion;
	
	String date;
	
	int type;
	
	int order;
	
	int state;
	
	int listId;
	
	int color;
	/**
	 * Values are stored as given, without checks. Copies are made by passing back the getter of
	 * each slot in this same order, so changing the parameter order means updating those copies.
	 */
	public Tarea(int id, String name, String details, int internetId, int syncState,
	             int pendingInsertion, String date, int type, int order, int state, int listId, int color)
	{
		this.id = id;
		this.name = name;
		this.details = details;
		this.internetId = internetId;
		this.syncState = syncState;
		this.pendingInsertion = pendingInsertion;
		this.date = date;
		this.type = type;
		this.order = order;
		this.state = state;
		this.listId = listId;
		this.color = color;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setNombre(String name)
	{
		this.name = name;
	}
	
	public int getIdLista()
	{
		return listId;
	}
	
	public int getListId()
	{
		return listId;
	}
	
	public void setColor(int color)
	{
		this.color = color;
	}
	
	public void setDetails(String details)
	{
		this.details = details;
	}
	
	public void setNota(String details)
	{
		this.details = details;
	}
	
	public int getColor()
	{
		return color;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public void setFecha(String date)
	{
		this.date = date;
	}
	
	public int getId()
	{
		return id;
	}
	
	/** The type (tipo): 1 a task in a list, 0 a note. */
	public void setType(int type)
	{
		this.type = type;
	}
	
	public void setTipo(int type)
	{
		this.type = type;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getNombre()
	{
		return name;
	}
	
	public String getDetails()
	{
		return details;
	}
	
	public String getNota()
	{
		return details;
	}
	
	public String getText()
	{
		return details;
	}
	
	public int getInternetId()
	{
		return internetId;
	}
	
	/** The finished flag (estado): 1 finished, 0 not. */
	public int getState()
	{
		return state;
	}
	
	public int getFinalizada()
	{
		return state;
	}
	
	public void setFinalizada(int state)
	{
		this.state = state;
	}
	
	public int getSyncState()
	{
		return syncState;
	}
	
	public int getPendingInsertion()
	{
		return pendingInsertion;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public String getFecha()
	{
		return date;
	}
	
	public String getReminderDate()
	{
		return date;
	}
	
	public int getType()
	{
		return type;
	}
	
	public int getOrder()
	{
		return order;
	}
}
