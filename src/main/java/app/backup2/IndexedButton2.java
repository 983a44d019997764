package app.backup2;

import android.content.Context;
import android.widget.Button;

/**
 * A Button that carries an integer value identifying it.
 */
public final class IndexedButton2 extends Button
{
	
	/**
	 * Set once in the constructor; pickers compare it with the selected value.
	 */
	public final int index;
	
	/**
	 * Create a new button
	 * 
	 * @param context
	 *            See {@link android.widget.Button#Button(Context)}
	 * @param index
	 *            the value carried by this button
	 */
	public IndexedButton2(Context context, int index)
	{
		super(context);
		this.index = index;
	}
}
