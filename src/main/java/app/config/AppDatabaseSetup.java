/*
 * Creates, seeds and reads the SQLite tables of a reservation app, and holds a few helpers for
 * files and cached content. The static config helpers each open a fresh DbHelper, query or update
 * the name/value config table by parameter name, and close the helper again. createTablesAndSeed
 * probes every table with a one-row query and creates any table whose probe fails. It fills each
 * new table with sample rows, and their generated IDs feed later tables: groups and services
 * first, then customers, vehicles, employees, day periods, absences and appointments.
 * buildComponent wires providers around the stored context, and every instance method reads the
 * context field.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import api.ApiClient;
import api.ApiOptions;
import api.ClientSettings;

import assembly.AssemblyFactory;

import binding.BindingFactory;

import caching.CachedProvider;

import call.CallBuilder;

import cleanup.CacheCleanupCall;

import composite.CompositeFactory;

import dialog.PopupDialog;

import feature.ApiFeature;

import holder.InstanceHolder;

import indexed.IndexedFactory;

import keyed.KeyedFactory;

import scan.ScanClient;

import supply.ValueProvider;

import work.WorkerRequest;

import app.tasks3.ConstantSource;
import app.tasks3.ScanFeatures;

import app.permission.TaskUtil;
import app.permission.ContentAccessMode;
import app.permission.UriOpener;
import androidx.core.content.ContextCompat;

import app.backup2.DbHelper;
import app.backup2.BackupUtils;
import app.backup2.PhoneIntents;
import app.backup2.AppUtils;

/**  Methods needed to create and initialize the set of tables (if not created before)  */
public final class AppDatabaseSetup {

	/**
	 * Context used by every instance method. The one-argument constructor sets it and the
	 * no-argument one leaves it null, so it must be assigned before buildComponent, which throws
	 * IllegalStateException on null, or any other instance method is called.
	 */
	public Context context;

	/**
	 * Keeps the given context as is. createTablesAndSeed later uses its application context only
	 * for resource lookups, while the database helpers receive this context itself.
	 */
	public AppDatabaseSetup(Context app) {
		super();
		context = app;
	}

	/**
	 * Leaves context null, so callers must set the public field before using the instance methods;
	 * otherwise those methods fail at their first access to it.
	 */
	public AppDatabaseSetup() {
		super();
	}


	/**
	 * Reports whether the config table can be queried and yields a row. It asks for at most one
	 * name value, and only a count of exactly one gives true. An empty table, a missing table or
	 * any other exception all give false. The passed helper is not closed here, so the caller
	 * keeps ownership of it. createTablesAndSeed uses the false result to decide whether to build
	 * and seed the config table.
	 */
	public static boolean configTableExists (Context app, DbHelper dbHelp) {

		// Stays false unless the query below both runs and returns a row.
		boolean res = false;
		// Table and column names come from string resources, so every query in this class depends
		// on those resources matching the schema built in createTablesAndSeed.
		String tableConfig =    app.getResources().getString  ( R.string.db_tbl_config        );
		String[] colNames = {   app.getString  ( R.string.tc_cfg_param_name     ) };

		try {
			SQLiteDatabase db = dbHelp.getWritableDatabase  (  );
			// The empty strings for selection, grouping, having and order add no clause, and the
			// limit "1" caps the result, so getCount can only be 0 or 1.
			Cursor c = db.query  ( tableConfig, colNames, "", new String[]{ }, "", "", "", "1" );
			// Example: a freshly created but still empty config table returns 0 rows, so the
			// method reports false even though the table exists.
			if (c.getCount() == 1)
			{ res = true; }
		}
		catch (Exception e) { }

		return res ;
	}



	/**
	 * Reads every row of the config table into one ContentValues keyed by parameter name, with the
	 * stored value as a string. A fresh DbHelper is opened and closed inside the call. If the
	 * query throws or the table has no rows, the result is an empty ContentValues rather than
	 * null, and get on it returns null for any absent name.
	 */
	public static ContentValues loadConfig (Context app)
	{
		// Returned even on failure, so an empty result can mean either an empty table or a failed
		// query; the two cases are not told apart.
		ContentValues cv = new ContentValues  (  );

		final String tableConfig = app.getResources().getString  (  R.string.db_tbl_config  );
		final DbHelper dbHelp = new DbHelper  ( app );

		// Stays null when the query throws; the close below checks for that.
		Cursor crsCur = null;
		// Set only after the query returns, so a thrown exception skips the copy loop entirely.
		boolean isOK = false;

		try {
			String[] colNames = {
					app.getString  (  R.string.tc_cfg_param_name  ),
					app.getString  (  R.string.tc_cfg_param_value  )
			};
			// Null selection, grouping, order and limit select all rows of the table, in whatever
			// order SQLite returns them.
			crsCur  = dbHelp.getWritableDatabase  (  ).query  (  tableConfig, colNames, null, null, null, null, null, null  );

			isOK = true;
		}
		catch  ( Exception e ) { }

		// moveToFirst is false on an empty result, so the loop body never runs for an empty table.
		if  ((isOK)  &&  ((crsCur != null)  &&  (crsCur.moveToFirst  (  ))))  {

			do {
				// Column indexes are looked up by their resource names on each row. Because the
				// name column is the table's primary key, no put overwrites an earlier entry.
				cv.put  (  crsCur.getString  ( crsCur.getColumnIndex  (  app.getResources().getString  ( R.string.tc_cfg_param_name  )  )),
						crsCur.getString  ( crsCur.getColumnIndex  (  app.getResources().getString  ( R.string.tc_cfg_param_value  )  ))  );
			} while (crsCur.moveToNext  (  ));

		} // if isOK

		// Both the cursor and the helper are released before returning. The returned ContentValues
		// holds the strings read from the cursor, so it stays usable after the close.
		if (crsCur != null) { crsCur.close  (  ); }
		dbHelp.close  (  );

		return cv;
	} // loadConfig


	/**
	 * Returns the configuration value stored in app data base under the passed name
	 * @param cntxt    context to access the database
	 * @param cfgName  name of configuration parameter
	 * @return  read value if successful, NULL otherwise
	 */
	public static String getConfigValue (Context cntxt, String cfgName)
	{
		// Stays null when no row matches or the query fails, and callers see a missing parameter
		// this way.
		String retVal = null;

		// Each call opens its own helper, so the method needs no prior setup beyond a valid
		// context.
		DbHelper dbHlpr = new DbHelper(cntxt);

		Cursor crsr = null ;

		ContentValues cVal = new ContentValues();

		// Both columns are requested, but only the value column is read from the result.
		String[] cols = new String[] {
				cntxt.getResources().getString  (  R.string.tc_cfg_param_name  ),
				cntxt.getResources().getString  (  R.string.tc_cfg_param_value  )
		};
		// The name is passed as a bound argument for the "?" placeholder, so quotes or other SQL
		// characters in it are matched literally rather than parsed. A null name cannot be bound,
		// and the resulting exception is caught below, which gives null.
		String[] args = new String[] {cfgName};
		String whereClause = cntxt.getString(R.string.tc_cfg_param_name) + " = ?";

		String tblConfig = cntxt.getResources()	// all device settings
								.getString(R.string.db_tbl_config);

		try {
			// Query exceptions, including the one raised for a missing config table, are swallowed
			// by the catch below and leave retVal null.
			crsr   = dbHlpr.getWritableDatabase().query(tblConfig, cols, whereClause , args, null, null, null, null);

			if (crsr != null)
            {
                // Only the first matching row is read. The name column is the primary key of the
                // config table created in this class, so at most one row can match.
                if (crsr.moveToFirst())
                { // configuration information for app should be only one record
					retVal = crsr.getString(
							crsr.getColumnIndex(cntxt.getResources().getString(R.string.tc_cfg_param_value))
					);
				}
            }
		}
		catch  ( Exception e )
        { }

		if (crsr != null)
		{ crsr.close(); }
		// The helper is closed on every path, including after a caught exception.
		dbHlpr.close();

		return retVal;
	}// getConfigValue (Context cntxt, String cfgName)

	/**
	 * Writes into database a specific value under specific name
	 * @param cntxt    context to access the database
	 * @param cfgName  name of configuration parameter
	 * @param cfgVal   value of configuration parameter
	 */
	public static void setConfigValue (Context cntxt, String cfgName, String cfgVal)
	{
		// Updates the value of an existing config row and never inserts. A name with no row is
		// left absent, and the call then changes nothing. Exceptions from opening or updating the
		// database are not caught here and reach the caller.
		DbHelper dbHlpr    = new DbHelper  (  cntxt  );
		ContentValues cVal = new ContentValues  (  );
		String[] args          = new String[]  {  cfgName  };
		String whereClause         = cntxt.getString  (  R.string.tc_cfg_param_name  ) + " = ?";
		String tblConfig        = cntxt.getResources  (  )	// all device settings
										.getString  ( R.string.db_tbl_config );

		cVal.clear  (  );
		// Concatenating with "" stores any value as text. A null cfgVal becomes the four-letter
		// string "null", not SQL NULL.
		cVal.put  (  cntxt.getString  (  R.string.tc_cfg_param_value  ), ""  + cfgVal  );
		// Only the value column is set, so the name, which is the primary key, stays unchanged.
		dbHlpr.getWritableDatabase  (  ).update  (  tblConfig, cVal, whereClause, args );

		dbHlpr.close  (  );
	}



	/**
	 * Moves a file or a whole directory tree from source to destination and keeps each child's
	 * name. Directories are walked depth first: each child is moved to the matching path under
	 * destination, then the emptied source directory is deleted. Files are moved with
	 * File.renameTo once their parent directory exists. Any failed step throws a RuntimeException
	 * without a message. Entries moved before the failure stay at the destination, so a partial
	 * move is possible.
	 */
	public static void moveRecursively  ( File source, File destination  ) {
		// A source that does not exist is not a directory, so it takes the file branch, where
		// renameTo fails and the method throws.
		if ( source.isDirectory  (  ) )
		{
			// Child names are reused, so a child named a.bak inside source lands at
			// destination/a.bak.
			for ( File child : source.listFiles  (  ) )
			{
				moveRecursively  (  child, new File  ( destination, child.getName  (  ) )  );
			}
			// File.delete removes only an empty directory, so this succeeds only after every child
			// above has been moved away.
			if  ( !source.delete  (  )  ) throw new RuntimeException  (  );
		}
		else {
			// The parent is created on demand for each file. A destination directory therefore
			// appears only when some file is moved into it, and an empty source directory is
			// deleted without a counterpart being created.
			if  (  !destination.getParentFile  (  ).exists  (  )  &&  !destination.getParentFile  (  ).mkdirs  (  )  ) throw new RuntimeException  (  );
			// renameTo reports failure by returning false rather than throwing. The check turns
			// that into an exception, which migrateBackupPath catches to fall back to the old
			// path.
			if  (  !source.renameTo  (  destination )  ) throw new RuntimeException  (  );
		}
	} // moveRecursively


	/**
	 * Moves the backup files into the app's external files directory and stores the new backup path
	 * @param context  source context
	 */

	public static void migrateBackupPath ( Context context ) {

		// Without a primary external files directory there is no target, so nothing is read or
		// written.
		if  ( context.getExternalFilesDirs  ( null )[0] == null ) return;

		// This helper serves only the existence check and the final update; getConfigValue below
		// opens its own.
		DbHelper dbHelp = new DbHelper  ( context );
		ContentValues  cv = new ContentValues  (  );
		// The where clause selects the config row whose name is the backup-path parameter.
		String[]         args                 = new String[]  { context.getString  ( R.string.app_cfg_param_bcp_path  ) };
		String whereClause                = context.getString  (  R.string.tc_cfg_param_name  ) + " = ?";
		String tblConfig                  = context.getResources  (  )	// all device settings
											   .getString  (  R.string.db_tbl_config  );

		// A missing or empty config table leaves no stored path to migrate, and the helper is
		// closed before the early return.
		if ( configTableExists  (  context, dbHelp  ) != true ) { dbHelp.close(); return; }

		// Null when no backup-path row exists or the read fails.
		String orgBcpPath   = getConfigValue  (  context, context.getString  ( R.string.app_cfg_param_bcp_path  ));
		// The target has the form "<first external files dir><separator><prefix resource>".
		// createTablesAndSeed stores a path of the same form for new installs, so a migrated path
		// and a fresh one compare equal.
		String trgBcpSafPath = context.getExternalFilesDirs  (  null  )[0] + File.separator +
									   context.getString  ( R.string.appSafSubDirName_prefix  );

		// The move happens only when a stored path exists and differs from the target; a matching
		// path or a null one skips it. With a null path the update below still runs, but update
		// never inserts, so the row stays absent.
		if  (  orgBcpPath != null  &&  !orgBcpPath.equals  (  trgBcpSafPath )  ) {
			try{
				// A failed move is printed, and the old path is written back below, so the
				// backups that were not moved are still found.
				moveRecursively  (  new File  (  orgBcpPath  ),  new File  (  trgBcpSafPath  )  );
			}
			catch  ( Exception e ) { e.printStackTrace  ( ); trgBcpSafPath = orgBcpPath; }
		}

		// The row is rewritten with its own name and the chosen path: the target after a
		// successful move, or the old path after a failed one.
		cv.clear  (  );
		cv.put  (  context.getString  (  R.string.tc_cfg_param_name  ),  context.getString  (  R.string.app_cfg_param_bcp_path  )  );
		cv.put  (  context.getString  (  R.string.tc_cfg_param_value  ),   trgBcpSafPath  );

		// A failed update is swallowed and leaves whatever path was stored before.
		try { dbHelp.getWritableDatabase  (  ).update  (  tblConfig, cv, whereClause, args  ); }
		catch  ( Exception e ) { }

		dbHelp.close  (  );


	} // migrateBackupPath

	/**
	 * Builds the component with its providers from the stored context
	 * @return  the built component
	 */
	public RuntimeComponent buildComponent ( ) {

		// The stored context is required. Without one the method throws before creating any
		// provider.
		Context appContext = context;
		if  ( appContext == null ) {
			throw new IllegalStateException  (  Context.class.getCanonicalName  (  ) + " must be set"  );
		}

		// The component's fields are filled in a fixed order, because later steps read earlier
		// fields back from the component instead of using locals.
		RuntimeComponent component = new RuntimeComponent  (  );
		// The executor provider is ExecutorSource.INSTANCE wrapped by CachedProvider.of.
		component.executorProvider = CachedProvider.of  (  ExecutorSource.INSTANCE  );

		// One InstanceHolder wraps the context. It is shared by every factory below that needs the
		// context and is also exposed as the component's context provider.
		InstanceHolder contextHolder = new InstanceHolder  (  appContext  );
		component.contextProvider = contextHolder;

		// The registry is a CachedProvider around a BindingFactory that takes the context holder
		// and an IndexedFactory built over the same holder.
		IndexedFactory contextFactory = new IndexedFactory  (  12, contextHolder  );
		component.registryProvider = CachedProvider.of  (  new BindingFactory  (  23, contextHolder, contextFactory  )  );

		// Reads back the holder stored just above; it is the same object as contextHolder.
		InstanceHolder contextProvider = component.contextProvider;
		// The schema factory must be stored before the store provider is built, because the lines
		// that follow read it back from the component.
		component.schemaFactory = new IndexedFactory  (  21, contextProvider  );
		ValueProvider keyedProvider = CachedProvider.of  (  new KeyedFactory  (  21, contextProvider  )  );

		IndexedFactory schemaFactory = component.schemaFactory;
		// The resulting store provider is shared widely. It is assigned to the component and then
		// passed as store and storeGuard, to several fields of the m_2 instance, and twice to
		// AssemblyFactory.
		ValueProvider storeProvider = CachedProvider.of  (  new PopupDialog  (  4, schemaFactory, keyedProvider  )  );
		component.storeProvider = storeProvider;

		// The scheduler is a CompositeFactory built over the context holder, the store provider
		// and this ConstantSource.
		ConstantSource constantSource = new ConstantSource  (  8  );
		InstanceHolder contextProvider1 = component.contextProvider;
		CompositeFactory schedulerFactory = new CompositeFactory  (  contextProvider1, storeProvider, constantSource, 19  );

		ValueProvider executorProvider = component.executorProvider;
		ValueProvider registryProvider = component.registryProvider;

		// The worker request receives the executor, registry, scheduler and store providers by
		// field assignment.
		WorkerRequest workerRequest = new WorkerRequest  (  );
		workerRequest.executor = executorProvider;
		workerRequest.registry = registryProvider;
		workerRequest.scheduler = schedulerFactory;
		workerRequest.store = storeProvider;
		workerRequest.storeGuard = storeProvider;

		// The m_2 instance is filled with the same context, registry, store, scheduler and
		// executor providers by field assignment.
		com.google.android.gms.internal.consent_sdk.m_2 m_ = new com.google.android.gms.internal.consent_sdk.m_2  (  );
		m_.q = contextProvider1;
		m_.z = registryProvider;
		m_.A = storeProvider;
		m_.B = schedulerFactory;
		m_.C = executorProvider;
		m_.D = storeProvider;
		m_.E = storeProvider;

		// The assembly factory receives the executor, store, scheduler and store providers, the
		// store provider appearing twice.
		AssemblyFactory assemblyFactory = new AssemblyFactory  (  executorProvider, storeProvider, schedulerFactory, storeProvider, 21  );
		// The runtime provider combines the worker request, the m_2 instance and the assembly
		// factory in one CompositeFactory wrapped by CachedProvider.of. It is set last, after all
		// of its inputs exist.
		component.runtimeProvider = CachedProvider.of  (  new CompositeFactory  (  workerRequest, m_, assemblyFactory, 15  )  );

		return component;
	} // buildComponent

	/**
	 * Creates tables for the application to provide service and to enable specific settings
	 * @param locCode language code stored in the configuration ("en" if shorter than two characters)
	 */
	public void createTablesAndSeed ( String locCode ) {

		// The context field must be set; a null field fails on the next line.
		final Context cntxt = context;
		// Table and column names are read through the resources of the application context.
		final Resources res = cntxt.getApplicationContext().getResources();
		// One helper serves every table probe, create and insert in this method. It is closed near
		// the end, before the BackupUtils calls.
		final DbHelper dbHlpr = new DbHelper  (  cntxt  );

		// Probes ask only for _id, which every table created here except config declares.
		final String[] clmnsIdSel                       = {"_id"};

		// Reused for each table: true means the probe query ran, so the table exists, even if it
		// is empty.
		boolean crsrOK                      = false;
		String strQry                            = "";
		String tblCfg                       = cntxt.getResources().getString(R.string.db_tbl_config);


		// This probe differs from the others because configTableExists also needs a row. An
		// existing but empty config table therefore also enters this block; its CREATE TABLE then
		// throws, the catch at the end of the block ends it, and no settings are seeded.
		if (!configTableExists(cntxt, dbHlpr))          // create base config tbl
		{
			StringBuilder strBld                 = new StringBuilder  (  );

			// The config schema is two TEXT columns with the name as primary key, which gives one
			// row per parameter.
			strBld.append("CREATE TABLE ").append(tblCfg).append("(")
					.append(res.getString(R.string.tc_cfg_param_name))  .append(" TEXT PRIMARY KEY,")
					.append(res.getString(R.string.tc_cfg_param_value)) .append(" TEXT )");

			// All settings share this try and no transaction. Rows inserted before a failing
			// insert stay, and all later settings are skipped. A duplicate name violates the
			// primary key and fails this way.
			try
			{
				dbHlpr.getWritableDatabase().execSQL(strBld.toString());
				// setVersion writes SQLite's user_version and setLocale sets the locale used for
				// localized collation. Both calls are repeated for several tables below.
				dbHlpr.getWritableDatabase().setVersion(1);
				dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

				//
				// insert configuration values
				//
				ContentValues cVal = new ContentValues();

				// which days of week to show by default
				cVal.clear();
				// Each setting repeats one pattern: clear the shared ContentValues, put the
				// parameter name and its default value, then insert one row.
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_show_days));
				// The value is a comma-separated list of six numbers, stored as one text value.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "1,2,3,4,5,6");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_time_slot_size));
				// Numbers are stored as strings in the TEXT value column, for example "15" here,
				// so readers must parse them.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "15");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_keep_days));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "ALWAYS");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_show_from_hour));
				// Hours are stored in h:mm form, such as "9:00" here and "17:00" below.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "9:00");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_show_to_hour));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "17:00");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_use_as_label));
				// This value is put as an Integer, but the TEXT column's type affinity stores it
				// as text, so it reads back as a decimal string like the others.
				cVal.put(res.getString(R.string.tc_cfg_param_value), res.getInteger(R.integer.OPT_LABEL_USE_VEHICLE));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				// A code shorter than two characters, including the empty string, is replaced by
				// "en" before it is stored. A null code throws here, and the catch below then ends
				// the config seeding.
				if (locCode.length() < 2)
				{ locCode = "en"; } // just in case
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_language));
				cVal.put(res.getString(R.string.tc_cfg_param_value), locCode);
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// SMS signature text
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_sms_sign));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						"Android Application");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// calendar layout type
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_calendar_layout_type));
				// The integer resource becomes text by having "" appended to it.
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getInteger(R.integer.CALENDAR_LAYOUT_TYPE_SINGLE_COLUMN_PER_DAY) + "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// number of days shown in the view
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_view_days));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "7");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// last synchronization time-stamp
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_lastSyncTs));
				// "-1" is stored as text like every other default in this table.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "-1");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// device 1
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_dev1));
				// Empty strings mark settings that have no value yet, so getConfigValue returns ""
				// for them rather than null.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// device 2
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_dev2));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// use GSM: N if the device can neither send SMS nor make calls, Y otherwise
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_useGsm));

				// Example: a device that can send SMS but cannot place calls still gets "Y"; "N"
				// requires both checks to fail.
				if ((!PhoneIntents.isSmsCapable  (  cntxt  ))  &&  (!PhoneIntents.isVoiceCapable  (  cntxt  ))) { cVal.put(res.getString(R.string.tc_cfg_param_value),"N"); }
				else { cVal.put(res.getString(R.string.tc_cfg_param_value),"Y"); }
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// path used to store backup files

				String bcp_path = ContextCompat.getExternalFilesDirs(cntxt, null)[0] + File.separator + cntxt.getString(R.string.appSafSubDirName_prefix);

				// The backup path built above joins the first external files directory and the
				// prefix resource, the same target that migrateBackupPath moves older backups to.
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.app_cfg_param_bcp_path));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						bcp_path);
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// The directory is created only when it is missing. mkdirs reports failure by
				// returning false, which is ignored, so seeding continues even when the directory
				// cannot be made.
				File dirBcp = new File(bcp_path);

				if  (  !dirBcp.isDirectory  (  )  )
				{ try { dirBcp.mkdirs(); } catch  ( Exception e ) { } }

				// reminder tone - name that is shown to user
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_rmdToneName));
				cVal.put(res.getString(R.string.tc_cfg_param_value), ""); // name of ring tone is not defined by default
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// reminder tone - URI used to play the selected ringtone
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_rmdToneUriStr));
				cVal.put(res.getString(R.string.tc_cfg_param_value), ""); // URI of the sound is not defined by default
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// general alerts volume
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_rmdVolume));
				// Volume default "5", stored as text.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "5");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// alert repetition time
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_alertPeriodMs));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "15000"); // 15 seconds by default
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// template of simple message text
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_msgSimpleTemplate));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.msgText_simpleMessage_default));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// template of extended message text
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_msgExtTemplate));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.msgText_extendedMessage_default));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// template of reminder message
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_msgRmdTemplate));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.msgText_reminder_default));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_adCnt_dpAct));
				// The "0" and "-1" defaults in this run of settings are stored as text, like all
				// other settings.
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_adCnt_mtvAct));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_defaultRsvDur));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_defaultRsvRmd));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "-1");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_defaultRsvSmsRmd));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "-1");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// Currency.getInstance throws for a locale with no supported country, and gives
				// null for a country without a currency. Either leaves the symbol empty.
				String payUnits = "";
				try { payUnits = Currency.getInstance(cntxt
																.getResources().getConfiguration().locale)
										   .getSymbol(); } catch (Exception e) { }

				// An empty symbol, from either failure case above, falls back to the default unit
				// resource.
				if (payUnits.isEmpty())
				{ payUnits = res.getString(R.string.text_defaultPayUnit); }

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name), res.getString(R.string.appCfg_paymentUnits));
				// Either the symbol of the configured locale's currency or the fallback resource
				// text is stored here.
				cVal.put(res.getString(R.string.tc_cfg_param_value), payUnits);
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_msgAutoConfirmOnRsvCreatedTemplate));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.msgText_autoConfirm_created));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.msgText_autoConfirm_cancelled));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear(); // no automatic SMS when a reservation is created
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_autoSmsOnRsvCreated));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // no automatic SMS when a reservation is cancelled
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_autoSmsOnRsvCancelled));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear(); // web calendar: company name
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_coName));
				// The contact fields in this run start as empty strings, and the two coordinates
				// below start as "0".
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar: company description
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_coDescr));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar: company phone
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_coTel));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar: company e-mail
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_coEma));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar: company location latitude
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_coLocLat));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar: company location longitude
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_coLocLng));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar sub-directory
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_subDir));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar db access password
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_pass));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar service order number
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_orderNo));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);


				cVal.clear(); // web calendar label type
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_solmeMex_labelType));
				// The label type default comes from a string resource rather than a literal.
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.solmeMex_labelType_DEFAULT));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				cVal.clear(); // template of the message to the employee on reservation action
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_msg2employeeOnRsvActionTemplate));
				cVal.put(res.getString(R.string.tc_cfg_param_value),
						res.getString(R.string.msgText_employeeMessage_default));
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// no automatic SMS to the employee on reservation action
				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_autoSms2EmployeeOnRsvAction));
				cVal.put(res.getString(R.string.tc_cfg_param_value), "0");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

				// The distance unit is derived from the measurement system of the default ICU
				// locale.
				ULocale loc = ULocale.getDefault  (  );
				int distUnit;
				LocaleData.MeasurementSystem msys   = LocaleData.getMeasurementSystem  (  loc  );

				// 0: kilometres, 1: miles
				if  ( msys == LocaleData.MeasurementSystem.SI )
				{ distUnit = 0; }
				else
				{
					// Example: a locale that reports the UK or US system gets 1, while SI and any
					// other system get 0.
					if  ( (  msys == LocaleData.MeasurementSystem.UK  )  || (  msys == LocaleData.MeasurementSystem.US  ) )
					{ distUnit = 1; }
					else { distUnit = 0; }
				}

				cVal.clear();
				cVal.put(res.getString(R.string.tc_cfg_param_name),
						res.getString(R.string.appCfg_distanceUnit));
				// Stored as the text "0" or "1".
				cVal.put(res.getString(R.string.tc_cfg_param_value), distUnit+"");
				dbHlpr.getWritableDatabase().insertOrThrow(tblCfg, null, cVal);

			} catch (Exception e) { }
		} // if base config table

		//
		// create Simplified Customer groups
		//
		final long[] rw_ids_custGrp = new  long[17];

		// From here on, each table is probed with a one-row _id query that fails when the table is
		// missing or the query otherwise throws. Unlike the config check, an existing empty table
		// counts as present and is not reseeded.
		String tblUsrGrp                    = res.getString(R.string.db_tbl_cugrp);

		Cursor c = null;
		crsrOK = false;

		try
        {
			c = dbHlpr.getWritableDatabase().query(tblUsrGrp, clmnsIdSel, "", new String[]{}, "", "", "", "1");
			crsrOK = true;
		}
		catch (Exception e)
        { 
        }

		// When the probe succeeded, the group table already existed and rw_ids_custGrp stays all
		// zeros. Later seed rows that reference groups then store 0 as their group id.
		if (!crsrOK)
		{ // base users group is not created yet

			// The schema has an autoincrement _id, name and note texts, flags for default and
			// available, a constant id, a list position defaulting to -1 and an rdb id defaulting
			// to -1.
			StringBuilder strBld = new StringBuilder  (  );

			// create Customer Groups table (simplified)
			strBld.append("CREATE TABLE ").append(tblUsrGrp).append("(")
					.append ( "_id INTEGER PRIMARY KEY AUTOINCREMENT," )
					.append ( res.getString ( R.string.tc_cugrp_name ) ).append ( " TEXT DEFAULT '',"    )
					.append ( res.getString ( R.string.tc_cugrp_note ) ).append ( " TEXT DEFAULT '',"    )
					.append ( res.getString ( R.string.tc_cugrp_is_default ) ).append ( " INTEGER DEFAULT 0," )
					.append ( res.getString(R.string.tc_cugrp_available) ).append ( " INTEGER DEFAULT 1,"  )
			     	.append ( res.getString ( R.string.tc_cugrp_const_id ) ).append ( " INTEGER DEFAULT 1," )
			     	.append ( res.getString ( R.string.tc_grp_list_position ) ).append ( " INTEGER DEFAULT -1," )
					.append ( res.getString ( R.string.tc_rdb_id ) ).append ( " INTEGER DEFAULT -1 )"          );

			strQry    = strBld.toString  ();

			// A failed CREATE is swallowed here, but the inserts below sit outside any try, so a
			// failure there ends the whole method with an exception.
			try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  ( Exception e ) { }

			dbHlpr.getWritableDatabase().setVersion(1);
			dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

			ContentValues cVal  = new ContentValues();

			// Fifteen group-name resources. The array of constant ids below must have the same
			// length, because the loop indexes both arrays with o.
			final int[] cstGrpRes = {
					R.string.test_cu_grp1_name,

					R.string.test_cu_grp2_name,
					R.string.test_cu_grp3_name,
					R.string.test_cu_grp4_name,
					R.string.test_cu_grp5_name,

					R.string.test_cu_grp6_name,
					R.string.test_cu_grp7_name,
					R.string.test_cu_grp8_name,
					R.string.test_cu_grp9_name,

					R.string.test_cu_grp10_name,
					R.string.test_cu_grp11_name,
					R.string.test_cu_grp12_name,
					R.string.test_cu_grp13_name,

					R.string.test_cu_grp14_name,
					R.string.test_cu_grp15_name,
					};

			// Integer resource ids whose values are stored as each group's constant id.
			final int[] cstGrpConstId = {
					R.integer.SERVANT1_CONST_ID,
					R.integer.SERVANT2_CONST_ID,
					R.integer.SERVANT3_CONST_ID,
					R.integer.SERVANT4_CONST_ID,
					R.integer.SERVANT5_CONST_ID,

					R.integer.SERVANT6_CONST_ID,
					R.integer.SERVANT7_CONST_ID,
					R.integer.SERVANT8_CONST_ID,
					R.integer.SERVANT9_CONST_ID,

					R.integer.SERVANT10_CONST_ID,
					R.integer.SERVANT11_CONST_ID,
					R.integer.SERVANT12_CONST_ID,
					R.integer.SERVANT13_CONST_ID,

					R.integer.SERVANT14_CONST_ID,
					R.integer.SERVANT15_CONST_ID
				 };

			// An identity mapping from 0 to 14, so cstGrpRes[noteArr[o]] is cstGrpRes[o] and each
			// row id lands at the same index as its name.
			final int[] noteArr = {
					0,
					1,
					2,
					3,
					4,
					5,
					6,
					7,
					8,
					9,
					10,
					11,
					12,
					13,
					14
			      };


			// One row per name. rw_ids_custGrp has 17 slots, so slots 15 and 16 stay 0.
			for (int o = 0; o < cstGrpRes.length; o++) {
				cVal.clear();

				// the group name is stored both as name and note
				cVal.put(
						res.getString(R.string.tc_cugrp_name),
						res.getString(cstGrpRes[noteArr[o]])
					    );
				cVal.put(
						res.getString(R.string.tc_cugrp_note),
						res.getString(cstGrpRes[noteArr[o]])
					    );

				// Only the first group is marked default; every other group gets 0.
				if  (o == 0) // default Customer group
				{ cVal.put(
						res.getString(R.string.tc_cugrp_is_default),
						1
					    ); }
				else { cVal.put(
						res.getString(R.string.tc_cugrp_is_default),
						0
					    ); }
				// Available is set to 1 explicitly, the same value as the column default.
				cVal.put(res.getString(R.string.tc_cugrp_available), 1);
				cVal.put(
						res.getString(R.string.tc_cugrp_const_id),
						res.getInteger(cstGrpConstId[o])
					    );
				// The list position comes from AppUtils.shuffleOrder indexed by the group's
				// constant id, so every constant id must be a valid index into that array.
				cVal.put(
						res.getString(R.string.tc_grp_list_position), AppUtils.shuffleOrder[res.getInteger(cstGrpConstId[o])]
					    );
				// Example: on a new database AUTOINCREMENT gives the first group the row id 1,
				// which is stored in rw_ids_custGrp[0].
				rw_ids_custGrp[noteArr[o]] = dbHlpr.getWritableDatabase().insertOrThrow(tblUsrGrp, null, cVal);
			}

		} // if trying create CU table


		//
		// create Service table
		//

		final long[] rw_ids_service = new  long[17];

		String tblService                  = res.getString(R.string.db_tbl_service);
		crsrOK = false;

		try
        {
			c = dbHlpr.getWritableDatabase().query(tblService, clmnsIdSel, "", new String[]{}, "", "", "", "1");
			crsrOK = true;
		}
		catch ( Exception e)
        { }

		// With an existing service table, rw_ids_service stays all zeros, and the appointment
		// seeds below then list service id 0.
		if (!crsrOK)
		{ // service table is not created yet

			StringBuilder strBld = new StringBuilder  (  );

			// The schema has name and note texts, default and enabled flags, a default duration in
			// minutes (default -1) and a REAL price.
			strBld.append("CREATE TABLE ").append(tblService).append("(")
					.append ( "_id INTEGER PRIMARY KEY AUTOINCREMENT," )
					.append ( res.getString ( R.string.tc_srvc_name ) ).append ( " TEXT    DEFAULT '',"    )
					.append ( res.getString ( R.string.tc_srvc_note ) ).append ( " TEXT    DEFAULT '',"    )
					.append ( res.getString ( R.string.tc_srvc_is_default ) ).append ( " INTEGER DEFAULT  0," )
					.append ( res.getString(R.string.tc_srvc_enabled) ).append ( " INTEGER DEFAULT  1,"  )
					.append ( res.getString   ( R.string.tc_srvc_def_dur_mins ) ).append ( " INTEGER DEFAULT -1," )
					.append ( res.getString   ( R.string.tc_srvc_price ) ).append ( " REAL DEFAULT 0.0"   )
					.append ( ")" );

			strQry    = strBld.toString  ();

			// A failed CREATE is swallowed, while the inserts below are not guarded and would end
			// the method.
			try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch ( Exception e) { }

			dbHlpr.getWritableDatabase().setVersion(1);
			dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

			ContentValues cVal  = new ContentValues();

			// Four service names. testSrvcSpecInts needs one row per name, holding the
			// description, price and duration resources in that order.
			final int[] srvcResStr = {
					R.string.text_exSrvcOilChange,
					R.string.text_exSrvcTiresSwap,
					R.string.text_exSrvcAirCondClean,
					R.string.text_exSrvcHeadlightRepl
					};

			// description, price and duration of each test service
			final int[][] testSrvcSpecInts = {
					 {	R.string.test_srvc3_descr,
				        R.string.test_srvc3_price,
					    R.string.test_srvc3_dur_mins
					 },
					 {
					    R.string.test_srvc4_descr,
					    R.string.test_srvc4_price,
					    R.string.test_srvc4_dur_mins
					 },
					 {
					    R.string.test_srvc5_descr,
					    R.string.test_srvc5_price,
					    R.string.test_srvc5_dur_mins
					 },
					 {
					    R.string.test_srvc6_descr,
					    R.string.test_srvc6_price,
					    R.string.test_srvc6_dur_mins
					 }
					};

			// The loop runs over the four names and fills rw_ids_service[0] to [3]; slots 4 to 16
			// stay 0.
			for (int o = 0; o < srvcResStr.length; o++) {
				cVal.clear();

				cVal.put(
						res.getString(R.string.tc_srvc_name),
						res.getString(srvcResStr[o])
					    );

				// The note is taken from the first entry of the matching spec row.
				cVal.put(
						res.getString(R.string.tc_srvc_note),
						res.getString(testSrvcSpecInts[o][0])
					    );

				// Only the first service is marked default.
				if  (o == 0) // default service
				{
					cVal.put(
							res.getString(R.string.tc_srvc_is_default),
							1
						    );
				}
				else
				{
					cVal.put(
							res.getString(R.string.tc_srvc_is_default),
							0
						    );
				}

				// Price and duration are stored as numbers parsed from string resources. A
				// resource that does not parse throws NumberFormatException, which is not caught
				// here.
				cVal.put(res.getString(R.string.tc_srvc_price),
						Double.parseDouble(res.getString(testSrvcSpecInts[o][1])));
				cVal.put(
						res.getString(R.string.tc_srvc_def_dur_mins),
						Integer.parseInt(res.getString(testSrvcSpecInts[o][2]))
					    );

				rw_ids_service[o] = dbHlpr.getWritableDatabase().insertOrThrow(tblService, null, cVal);
			}

		} // fill new table with test data


		//
		// create customer table
		//

		final long[] rw_ids_customer = new  long[17];

		String tblUser = res.getString(R.string.db_tbl_user);
		crsrOK         = false;

		// Same one-row probe as above; success leaves rw_ids_customer all zeros for the seeds
		// below.
		try { c =  dbHlpr.getWritableDatabase().query(tblUser, clmnsIdSel, "", new String[]{}, "", "", "", "1"); crsrOK = true; } catch  ( Exception e ) { }

		if (!crsrOK)
		{ // customer table is not created yet

			StringBuilder strBld = new StringBuilder  (  );

			// The schema has group id, phone book id, name, surname, phone, e-mail, address, note
			// and rdb id; of these, only the address and the rdb id have defaults.
			strBld.append("CREATE TABLE ").append(tblUser).append("(")
					.append ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"               )
					.append ( res.getString ( R.string.tc_user_group_id )      ).append ( " INTEGER," )
					.append ( res.getString ( R.string.tc_user_phonebook_id )  ).append ( " INTEGER," )
					.append ( res.getString ( R.string.tc_user_name )          ).append ( " TEXT," )
					.append ( res.getString ( R.string.tc_user_surname )       ).append ( " TEXT, " )
					.append ( res.getString ( R.string.tc_user_tel_no )        ).append ( " TEXT, " )
					.append ( res.getString ( R.string.tc_user_email )         ).append ( " TEXT," )
					.append ( res.getString ( R.string.tc_user_address )       ).append ( " TEXT DEFAULT '',"    )
					.append ( res.getString ( R.string.tc_user_note )          ).append ( " TEXT,"              )
					.append ( res.getString ( R.string.tc_rdb_id )             ).append ( " INTEGER DEFAULT -1 )" );

			strQry    = strBld.toString  ();

			try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch ( Exception e ) { }

			dbHlpr.getWritableDatabase().setVersion(1);
			dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

			ContentValues cVal  = new ContentValues();

			cVal.clear();
			// insert test customers and fetch their row IDs

			cVal.put(
					res.getString(R.string.tc_user_group_id),
					rw_ids_custGrp[0]
				    );
			cVal.put(
					res.getString(R.string.tc_user_phonebook_id),
					-1
				    ); // no phone book data reference for test customers
			cVal.put(
					res.getString(R.string.tc_user_name) ,
					res.getString(R.string.test_customer1_surname)
				    );
			cVal.put(
					res.getString(R.string.tc_user_surname),
					res.getString(R.string.test_customer1_name)
				    );
			cVal.put(
					res.getString(R.string.tc_user_tel_no),
					"+41601601601"
				    );
			cVal.put(
					res.getString(R.string.tc_user_email),
					"ema@ema1.com"
				    );

			// The address is the address resource text followed by "_1"; the suffix is the
			// customer's position.
			cVal.put(res.getString(R.string.tc_user_address),
					res.getString(R.string.text_address) + "_1");

			cVal.put(
					res.getString(R.string.tc_user_note),
					res.getString(R.string.test_customer1_note)
				    );

			// The row IDs of the first four customers are kept in rw_ids_customer. Vehicles,
			// appointments and the timeline below read entries 0 to 2.
			rw_ids_customer[0] = dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);

			cVal.clear();

			// Same fields in the same order as the first customer, written one put per line.
			cVal.put(res.getString(R.string.tc_user_group_id), rw_ids_custGrp[1]);
			cVal.put(res.getString(R.string.tc_user_phonebook_id), -1);
			cVal.put(res.getString(R.string.tc_user_name), res.getString(R.string.test_customer2_surname));
			cVal.put(res.getString(R.string.tc_user_surname), res.getString(R.string.test_customer2_name));
			cVal.put(res.getString(R.string.tc_user_tel_no), "+42602602602");
			cVal.put(res.getString(R.string.tc_user_email), "ema@ema2.com");
			cVal.put(res.getString(R.string.tc_user_address), res.getString(R.string.text_address) + "_2");
			cVal.put(res.getString(R.string.tc_user_note), res.getString(R.string.test_customer2_note));
			rw_ids_customer[1] = dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);

			cVal.clear();
			cVal.put(res.getString(R.string.tc_user_group_id), rw_ids_custGrp[2]);
			cVal.put(res.getString(R.string.tc_user_phonebook_id), -1);
			cVal.put(res.getString(R.string.tc_user_name), res.getString(R.string.test_customer3_surname));
			cVal.put(res.getString(R.string.tc_user_surname), res.getString(R.string.test_customer3_name));
			cVal.put(res.getString(R.string.tc_user_tel_no), "+43603603603");
			cVal.put(res.getString(R.string.tc_user_email), "ema@ema3.com");
			cVal.put(res.getString(R.string.tc_user_address), res.getString(R.string.text_address) + "_3");
			cVal.put(res.getString(R.string.tc_user_note), res.getString(R.string.test_customer3_note));
			rw_ids_customer[2] = dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);

			cVal.clear();
			cVal.put(res.getString(R.string.tc_user_group_id), rw_ids_custGrp[3]);
			cVal.put(res.getString(R.string.tc_user_phonebook_id), -1);
			cVal.put(res.getString(R.string.tc_user_name), res.getString(R.string.test_customer4_surname));
			cVal.put(res.getString(R.string.tc_user_surname), res.getString(R.string.test_customer4_name));
			cVal.put(res.getString(R.string.tc_user_tel_no), "+44604604604");
			cVal.put(res.getString(R.string.tc_user_email), "ema@ema4.com");
			cVal.put(res.getString(R.string.tc_user_address), res.getString(R.string.text_address) + "_4");
			cVal.put(res.getString(R.string.tc_user_note), res.getString(R.string.test_customer4_note));
			rw_ids_customer[3] = dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);

			cVal.clear();
			cVal.put(res.getString(R.string.tc_user_group_id), rw_ids_custGrp[4]);
			cVal.put(res.getString(R.string.tc_user_phonebook_id), -1);
			cVal.put(res.getString(R.string.tc_user_name), res.getString(R.string.test_customer5_surname));
			cVal.put(res.getString(R.string.tc_user_surname), res.getString(R.string.test_customer5_name));
			cVal.put(res.getString(R.string.tc_user_tel_no), "+45605605605");
			cVal.put(res.getString(R.string.tc_user_email), "ema@ema5.com");
			cVal.put(res.getString(R.string.tc_user_address), res.getString(R.string.text_address) + "_5");
			cVal.put(res.getString(R.string.tc_user_note), res.getString(R.string.test_customer5_note));
			// The row IDs of this customer and the next two are not recorded.
			dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);

			cVal.clear();
			cVal.put(res.getString(R.string.tc_user_group_id), rw_ids_custGrp[5]);
			cVal.put(res.getString(R.string.tc_user_phonebook_id), -1);
			cVal.put(res.getString(R.string.tc_user_name), res.getString(R.string.test_customer6_surname));
			cVal.put(res.getString(R.string.tc_user_surname), res.getString(R.string.test_customer6_name));
			cVal.put(res.getString(R.string.tc_user_tel_no), "+46606606606");
			cVal.put(res.getString(R.string.tc_user_email), "ema@ema6.com");
			cVal.put(res.getString(R.string.tc_user_address), res.getString(R.string.text_address) + "_6");
			cVal.put(res.getString(R.string.tc_user_note), res.getString(R.string.test_customer6_note));
			dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);

			cVal.clear();
			cVal.put(res.getString(R.string.tc_user_group_id), rw_ids_custGrp[6]);
			cVal.put(res.getString(R.string.tc_user_phonebook_id), -1);
			cVal.put(res.getString(R.string.tc_user_name), res.getString(R.string.test_customer7_surname));
			cVal.put(res.getString(R.string.tc_user_surname), res.getString(R.string.test_customer7_name));
			cVal.put(res.getString(R.string.tc_user_tel_no), "+47607607607");
			cVal.put(res.getString(R.string.tc_user_email), "ema@ema7.com");
			cVal.put(res.getString(R.string.tc_user_address), res.getString(R.string.text_address) + "_7");
			cVal.put(res.getString(R.string.tc_user_note), res.getString(R.string.test_customer7_note));
			dbHlpr.getWritableDatabase().insertOrThrow(tblUser, null, cVal);
		} // fill new table with test customers


		//
		// create customer files table
		//

		String tblUserF          = res.getString(R.string.db_tbl_cufile);

		crsrOK = false;

		try
        { c = dbHlpr.getWritableDatabase().query(tblUserF, clmnsIdSel, "", new String[]{}, "", "", "", "1"); crsrOK = true; }
		catch ( Exception e ) { }

		// No sample rows are inserted into this table.
		if (!crsrOK)
		{ // customer files table is not created yet

			StringBuilder strBld = new StringBuilder  (  );

			// The schema for attached files has a parent id (default -1), file name, title and
			// description, a parent type (default 101), a file type (default 1), a timestamp and
			// an rdb id.
			strBld.append("CREATE TABLE ").append(tblUserF).append("(")
					.append ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"               )
					.append ( res.getString ( R.string.tc_cufile_pid  )   ).append ( " INTEGER DEFAULT -1,"    ) // Parent ID
                    .append ( res.getString ( R.string.tc_cufile_fname )  ).append ( " TEXT DEFAULT '',"    ) // File name
                    .append ( res.getString ( R.string.tc_cufile_title )  ).append ( " TEXT DEFAULT '',"    ) // File title
                    .append ( res.getString ( R.string.tc_cufile_descr )  ).append ( " TEXT DEFAULT '',"    ) // Description
                    .append ( res.getString ( R.string.tc_cufile_p_type ) ).append ( " INTEGER DEFAULT 101," ) // Parent type
                    .append ( res.getString ( R.string.tc_cufile_f_type ) ).append ( " INTEGER DEFAULT 1,"   ) // File type
					.append ( res.getString ( R.string.tc_cufile_ts    )  ).append ( " DATE DEFAULT " + System.currentTimeMillis() + "," ) // Time of attachment
					.append ( res.getString ( R.string.tc_rdb_id )        ).append ( " INTEGER DEFAULT -1 )" );

			// The timestamp default is the current time in milliseconds, pasted into the CREATE
			// text when it is built. Every later row inserted without a timestamp therefore gets
			// that same creation-time value, not its own insert time.
			strQry    = strBld.toString  ();

			try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch ( Exception e ) { }

		} // customer files table


        /*      ***************
         *
         *      Create Vehicles
         *
         */

        final String tableVehicle             =  res.getString  (  R.string.tbl_vehicle  );
        // These row IDs stay -1 unless the vehicle table is created in this run, and the
        // appointment seeds store them unchanged as vehicle ids. The fourth vehicle's id is never
        // recorded.
        long vehicle1_id                            = -1;
        long vehicle2_id                            = -1;
        long vehicle3_id                            = -1;
        long vehicle5_id                            = -1;
        long vehicle6_id                            = -1;

        crsrOK          =   false;

        try { c = dbHlpr.getWritableDatabase().query  (  tableVehicle, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  );  crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {

            StringBuilder strBld    =   new StringBuilder  (  );
            // The schema has owner id, type, registration number, mileage, oil-change and
            // inspection dates in milliseconds, production year, brand/type text and a note.
            strBld.append  ( "CREATE TABLE " ).append  ( tableVehicle ).append  ( "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"            )
                  .append  ( res.getString  (  R.string.tc_veh_owner_id  ) ).append  ( " INTEGER DEFAULT 0,"  )
                  .append  ( res.getString  (  R.string.tc_veh_type  )     ).append  ( " INTEGER DEFAULT 0,"  )
                  .append  ( res.getString  (  R.string.tc_veh_registration_no  ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  (  R.string.tc_veh_mileage  ) ).append  ( " INTEGER DEFAULT 0,"    )
                  .append  ( res.getString  (  R.string.tc_veh_oil_change_ts  )    ).append  ( " DATE DEFAULT 0,"       )
                  .append  ( res.getString  (  R.string.tc_veh_tech_insp_ts  )     ).append  ( " DATE DEFAULT 0,"       )
                  .append  ( res.getString  (  R.string.tc_veh_prod_year  )      ).append  ( " INTEGER DEFAULT 0,"  )
                  .append  ( res.getString  (  R.string.tc_veh_brand_type  )        ).append  ( " TEXT DEFAULT '',"    )
                  .append  ( res.getString  (  R.string.tc_veh_note  )        ).append ( " TEXT DEFAULT '' )" );

            strQry    = strBld.toString  (  );

            // build Vehicles table
            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  (  Exception e ) { }

            // One calendar is shifted cumulatively for all six vehicles. Milliseconds are zeroed,
            // and every other field keeps the current time.
            Calendar ctlDate  = Calendar.getInstance (  );
            ctlDate.set  (  Calendar.MILLISECOND, 0 );

            ContentValues cVal=new ContentValues  (  );

            cVal.clear(  );
            // Vehicles one and two belong to customer 0, three and four to customer 1, and five
            // and six to customer 2.
            cVal.put(  cntxt.getString(R.string.tc_veh_owner_id),
                    rw_ids_customer[0]
            );
            cVal.put(cntxt.getString(R.string.tc_veh_registration_no), "A-11111");
            // Type 0 here; vehicles three, five and six omit the type and take the column default
            // 0.
            cVal.put(  cntxt.getString(R.string.tc_veh_type),
                    0
            );
            cVal.put(  cntxt.getString(R.string.tc_veh_mileage),
                    320
            );
            // The shifts accumulate. Relative to now, oil change and inspection fall at -120 and
            // -132 days for vehicle one, -22 and -34 for two, +66 and +54 for three, +164 and +152
            // for four, +222 and +210 for five, and +280 and +268 for six.
            ctlDate  .add  (  Calendar.DATE, -120  );
            cVal.put(  cntxt.getString(R.string.tc_veh_oil_change_ts),
                    ctlDate.getTimeInMillis(  )
            );
            ctlDate  .add  (  Calendar.DATE, -12  );
            cVal.put(  cntxt.getString(R.string.tc_veh_tech_insp_ts),
                    ctlDate.getTimeInMillis(  )
            );
            cVal.put(  cntxt.getString(R.string.tc_veh_brand_type),
                    "Toyota Camry"
            );
            cVal.put(  cntxt.getString(R.string.tc_veh_prod_year),
                    1994
            );
            cVal.put(  cntxt.getString(R.string.tc_veh_note),
                    cntxt.getString(R.string.text_description)
            );
            vehicle1_id = dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableVehicle, null, cVal  );



            cVal.clear() ;
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_owner_id  ), rw_ids_customer[0]  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_registration_no  ), "B-2020"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_type  ), 1  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_mileage  ), 152  );
            // Adding 110 to the -132 days reached after vehicle one gives -22 days.
            ctlDate  .add  (  Calendar.DATE, 110  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_oil_change_ts ), ctlDate.getTimeInMillis(  )  );
            ctlDate  .add  (  Calendar.DATE, -12  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_tech_insp_ts  ), ctlDate.getTimeInMillis(  )  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_brand_type  ), "Suzuki XII"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_prod_year  ), 2004  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_note  ), cntxt.getString  (  R.string.text_description  )  );
            vehicle2_id   =   dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableVehicle, null, cVal  );



            cVal.clear(  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_owner_id  ), rw_ids_customer[1]  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_registration_no  ), "C-33333"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_mileage  ), 132  );
            // Adding 100 to -34 gives +66 days.
            ctlDate  .add  (  Calendar.DATE, 100 );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_oil_change_ts  ), ctlDate.getTimeInMillis(  )  );
            ctlDate  .add  (  Calendar.DATE, -12  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_tech_insp_ts  ), ctlDate.getTimeInMillis(  )  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_brand_type  ), "Renalut Captur"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_prod_year  ), 2012  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_note  ), cntxt.getString  (  R.string.text_description  )  );
            vehicle3_id   =   dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableVehicle, null, cVal  );


            cVal.clear(  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_owner_id  ), rw_ids_customer[1]  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_registration_no  ), "D-2020"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_type  ), 1  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_mileage  ), 152  );
            ctlDate  .add  (  Calendar.DATE, 110  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_oil_change_ts  ), ctlDate.getTimeInMillis(  )  );
            ctlDate  .add  (  Calendar.DATE, -12  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_tech_insp_ts  ), ctlDate.getTimeInMillis(  )  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_brand_type  ), "Yamaha XT"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_prod_year  ), 2004  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_note  ), cntxt.getString  (  R.string.text_description  )  );
            // The fourth vehicle's row id is not kept.
            dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableVehicle, null, cVal  );


            //
            cVal.clear();   cVal.put  (  cntxt.getString  (  R.string.tc_veh_owner_id  ), rw_ids_customer[2]  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_registration_no  ), "FA 40404"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_mileage  ), 220  );
            ctlDate  .add  (  Calendar.DATE, 70 );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_oil_change_ts  ), ctlDate.getTimeInMillis(  )  );
            ctlDate  .add  (  Calendar.DATE, -12  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_tech_insp_ts  ), ctlDate.getTimeInMillis(  )  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_brand_type  ), "Volkswagen Passat"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_prod_year  ), 2011  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_note  ), cntxt.getString  (  R.string.text_description  )  );
            vehicle5_id   =   dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableVehicle, null, cVal  );


            //
            cVal.clear(  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_owner_id  ), rw_ids_customer[2]  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_registration_no  ), "GA 84084"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_mileage  ), 220  );
            ctlDate  .add  (  Calendar.DATE, 70 );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_oil_change_ts  ), ctlDate.getTimeInMillis(  )  );
            ctlDate  .add  (  Calendar.DATE, -12  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_tech_insp_ts  ), ctlDate.getTimeInMillis(  )  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_brand_type  ), "Audi A6"  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_prod_year  ), 2014  );
            cVal.put  (  cntxt.getString  (  R.string.tc_veh_note  ), cntxt.getString  (  R.string.text_description  )  );
            vehicle6_id   =   dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableVehicle, null, cVal  );

        } // default vehicles


        /*      ****************
         *
         *      Create Employees
         *
         */

        long employee1_id      = -1;
        // These stay -1 when the employee table already existed or an insert failed, and the later
        // seeds store the values unchanged.
        long employee2_id      = -1;
        long employee3_id      = -1;

        String tableEmployee            = res.getString ( R.string.tbl_employee ) ;

        crsrOK                          = false;

        try { c = dbHlpr.getWritableDatabase().query  (  tableEmployee, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  );  crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {

            StringBuilder strBld    =   new StringBuilder  (  );

            // The schema has name, note, an enabled flag (default 0) and an rdb id.
            strBld.append  ( "CREATE TABLE " ).append  ( tableEmployee ).append  ( "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"            )
                  .append  ( res.getString  (  R.string.tc_emp_name  ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  (  R.string.tc_emp_note  ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  (  R.string.tc_emp_enabled  ) ).append  ( " INTEGER DEFAULT  0,"      )
                  .append  ( res.getString  (  R.string.tc_rdb_id  ) ).append  ( " INTEGER DEFAULT -1 )"      );

            strQry           =  strBld.toString  (  );

            try {
                // build employees table
                dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  );

                dbHlpr.getWritableDatabase().setVersion(1);
                dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

                ContentValues cVal = new ContentValues  (  );
                int i;

                // three work stations; a failed insert stops the remaining ones
                for  ( i=1; i <= 3; i++ )
                {

                    cVal.clear  (  );

                    // Example: for i = 2 the name is the abbreviation resource followed by "-2",
                    // and the note is the work-station resource followed by " 2".
                    cVal.put  ( res.getString  ( R.string.tc_emp_name  ),   res.getString  (  R.string.text_WorkStationAbbrev )  +  "-"  +  i );

                    cVal.put  (  res.getString  (  R.string.tc_emp_note  ),
                            (  res.getString  (  R.string.text_WorkStation  ) + " " + i  )
                              );

                    // Enabled explicitly, because the column default is 0.
                    cVal.put  (  res.getString  (  R.string.tc_emp_enabled  ), 1  );

                    // Each branch keeps the generated ID in its own variable; the day periods,
                    // absences and appointments below read these variables.
                    if  (  i == 1  )
                    {
                        employee1_id    = dbHlpr.getWritableDatabase (  ).insertOrThrow  (  tableEmployee, null, cVal  );
                    }
                    else {

                        if  (  i == 2  )
                        {
                            employee2_id = dbHlpr.getWritableDatabase (  ).insertOrThrow  (  tableEmployee, null, cVal  );
                        }
                        else {
                            if  (  i == 3  )
                            {
                                employee3_id = dbHlpr.getWritableDatabase (  ).insertOrThrow  (  tableEmployee, null, cVal  );
                            }
                        }

                    }
                } // for i


            }
            catch  (  Exception e) {
		   /* NOP */
            }

        } // default employees


        /*      ******************
         *
         *      Create Day Periods
         *
         */

        final String tableDayPeriods            = res.getString  (  R.string.tbl_day_periods  );

        crsrOK                         = false;
        try
        { c = dbHlpr.getWritableDatabase().query  (  tableDayPeriods, clmnsIdSel, "", new String[]{}, "", "", "", "1"  );  crsrOK = true; }
        catch  ( Exception e )
        { }

        // Declared outside the block so that the tables after this one can reassign and reuse it.
        StringBuilder strBld    = new StringBuilder  (  );

        if  ( crsrOK != true )
        {

            final int[] del_days = {1, 2, 3, 4, 5, 6, 7}; // Calendar.SUNDAY ... Calendar.SATURDAY

            int dow, dc;

            ContentValues cVal = new  ContentValues  (  );

            strBld.append  ( "CREATE TABLE " ).append  ( tableDayPeriods ).append  ("(")
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"             )
                  .append  ( res.getString  (  R.string.tc_dp_employee_id  ) ).append  ( " INTEGER DEFAULT -1,"   )
                  .append  ( res.getString  (  R.string.tc_dp_calendar_day  ) ).append  ( " INTEGER DEFAULT  0,"   )
                  .append  ( res.getString  (  R.string.tc_dp_day_enabled  ) ).append  ( " INTEGER DEFAULT  1,"   )
                  .append  ( res.getString  (  R.string.tc_dp_from_hour24  ) ).append  ( " INTEGER DEFAULT  0,"   )
                  .append  ( res.getString  (  R.string.tc_dp_from_mins  ) ).append  ( " INTEGER DEFAULT  0,"     )
                  .append  ( res.getString  (  R.string.tc_dp_to_hour24  ) ).append  ( " INTEGER DEFAULT  0,"     )
                  .append  ( res.getString  (  R.string.tc_dp_to_mins  ) ).append  ( " INTEGER DEFAULT  0,"     )
                  .append  ( res.getString  (  R.string.tc_rdb_id  ) ).append  ( " INTEGER DEFAULT -1 )"   );

            strQry    = strBld.toString  (  );

            try {
                dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  );

                dbHlpr.getWritableDatabase().setVersion(1);
                dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

                cVal.clear  (  );

                // Seven days for each of three employees gives 21 rows on a new table.
                dc = del_days.length;
                // The IDs are read after the employee block. If that block created no rows, all
                // three are -1.
                long[] emps_ids   =   {employee1_id, employee2_id, employee3_id};

                for  (  long d_emp_id : emps_ids  )
                {

                    for  (  int i=0; i < dc; i++  )
                    {

                        // Clearing for each day keeps the hours of the previous row out of a row
                        // that sets only the enabled flag.
                        cVal.clear  (  );
                        dow = del_days[i];

                        cVal.put  (  res.getString  (  R.string.tc_dp_employee_id   ), d_emp_id  );
                        cVal.put  (  res.getString  (  R.string.tc_dp_calendar_day  ),  dow  );

                        // The comparison is by ID value. When all three IDs are -1, every employee
                        // takes the employee-3 branch, and all 21 rows get that schedule with
                        // employee id -1.
                        if  ( d_emp_id != employee3_id )
                        {

                            /*
                                Weekend: 10:00 - 14:00, enabled on Saturday only
                                Monday - Friday: 9:00 - 17:00
                             */

                            if  (  (  dow == Calendar.SATURDAY  ) || (  dow == Calendar.SUNDAY  )  )
                            {
                                cVal.put  (  res.getString  (  R.string.tc_dp_from_hour24  ),  10  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_from_mins  ),  0  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_to_hour24  ),  14  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_to_mins  ),  0  );

                                // Saturday is enabled; Sunday is stored with the same hours but
                                // disabled.
                                if  ( dow == Calendar.SATURDAY ) { cVal.put  (  res.getString  (  R.string.tc_dp_day_enabled  ), 1  ); }
                                else { cVal.put  (  res.getString  (  R.string.tc_dp_day_enabled  ), 0  ); }
                            }
                            else {
                                // Monday to Friday run from 9:00 to 17:00 and are enabled.
                                cVal.put  (  res.getString  (  R.string.tc_dp_from_hour24  ),  9  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_from_mins  ),  0  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_to_hour24  ),  17  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_to_mins  ),  0  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_day_enabled  ), 1  );
                            }
                        }
                        else { // Employee 3 does not work at weekends

                            if  (  (  dow == Calendar.SATURDAY  ) || (  dow == Calendar.SUNDAY  )  )
                            {
                                // Only the flag is set, so the hour and minute columns take their
                                // default 0.
                                cVal.put  (  res.getString  (  R.string.tc_dp_day_enabled  ), 0  );
                            }
                            else { // for monday-friday employee 3 works from 10 till 14
                                cVal.put  (  res.getString  (  R.string.tc_dp_from_hour24  ),  10  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_from_mins  ),  0  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_to_hour24  ),  14  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_to_mins  ),  0  );
                                cVal.put  (  res.getString  (  R.string.tc_dp_day_enabled  ), 1  );
                            }
                        }

                        // A failing insert is caught below and stops the remaining rows; rows
                        // already written stay.
                        dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableDayPeriods, null, cVal  );

                    } // for i

                } // for

            }
            catch  (  Exception e) {
		   /* NOP */
            }

        } // default day periods


        /*      *************************
         *
         *      Create Absence Calendar
         *
         */

        final String tableAbsenceCal        = res.getString  (  R.string.tbl_absence_cal  );

        crsrOK              = false;

        try { c = dbHlpr.getWritableDatabase  (  ).query  (  tableAbsenceCal, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  ); crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {

            strBld    =   new StringBuilder  (  );
            // The schema has employee id, from and to timestamps in milliseconds, a description
            // and an rdb id.
            strBld.append  ( "CREATE TABLE " ).append  ( tableAbsenceCal ).append  (  "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"                 )
                  .append  ( res.getString  (  R.string.tc_absence_employee_id  ) ).append  ( " INTEGER DEFAULT -1,"    )
                  .append  ( res.getString  (  R.string.tc_absence_from_ts  ) ).append  ( " INTEGER DEFAULT  0,"    )
                  .append  ( res.getString  (  R.string.tc_absence_to_ts  ) ).append  ( " INTEGER DEFAULT  0,"      )
                  .append  ( res.getString  (  R.string.tc_absence_descr  ) ).append  ( " TEXT DEFAULT '',"    )
                  .append  ( res.getString  (  R.string.tc_rdb_id  ) ).append  ( " INTEGER DEFAULT -1 )"       );


            strQry =  strBld.toString  (  );
            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  );

                dbHlpr.getWritableDatabase().setVersion(1);
                dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

                ContentValues cVal = new  ContentValues  (  );
                // Milliseconds keep the value read from the clock; only seconds, minutes and hours
                // are set.
                Calendar now       = Calendar.getInstance (  );

                // These three sets place the start at 00:01:00 of today.
                now.set  (  Calendar.SECOND, 0  );
                now.set  (  Calendar.MINUTE, 1  );
                now.set  (  Calendar.HOUR_OF_DAY, 0  );


                // find first Monday from today on
                while  ( now.get  (  Calendar.DAY_OF_WEEK  ) != Calendar.MONDAY ) { now.add  (  Calendar.DATE, 1  ); }

                // The loop above stops at the first Monday on or after today. Example: starting on
                // a Wednesday it adds 5 days, and on a Monday it adds none. Employee 3 is then
                // absent from Monday 00:01 to Tuesday 23:59.
                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_absence_employee_id  ), employee3_id  );

                cVal.put  (  res.getString  (  R.string.tc_absence_from_ts  ),  now.getTimeInMillis  (  )  );

                // Moving one day on from Monday sets the end to Tuesday, and the sets below make
                // it 23:59:00.
                now.add  (  Calendar.DATE, 1  ); // one day more for the end of the absence

                now.set  (  Calendar.SECOND, 0  );
                now.set  (  Calendar.MINUTE, 59  );
                now.set  (  Calendar.HOUR_OF_DAY, 23  );

                cVal.put  (  res.getString  (  R.string.tc_absence_to_ts  ),  now.getTimeInMillis  (  )  );

                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableAbsenceCal, null, cVal  );

                // second absence starts on the day the first one ends
                now.set  (  Calendar.SECOND, 0  );
                // Resetting the time on Tuesday makes the second absence run from Tuesday 00:01 to
                // Wednesday 23:59, for employee 2.
                now.set  (  Calendar.MINUTE, 1  );
                now.set  (  Calendar.HOUR_OF_DAY, 0  );


                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_absence_employee_id  ), employee2_id  );
                cVal.put  (  res.getString  (  R.string.tc_absence_from_ts  ),  now.getTimeInMillis  (  )  );

                now.add  (  Calendar.DATE, 1  ); // one day more for the end of the absence

                now.set  (  Calendar.SECOND, 0  );
                now.set  (  Calendar.MINUTE, 59  );
                now.set  (  Calendar.HOUR_OF_DAY, 23  );

                cVal.put  (  res.getString  (  R.string.tc_absence_to_ts  ),  now.getTimeInMillis  (  )  );

                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableAbsenceCal, null, cVal  );


                // third absence starts two days later
                now.set  (  Calendar.SECOND, 0  );
                now.set  (  Calendar.MINUTE, 1  );
                now.set  (  Calendar.HOUR_OF_DAY, 0  );

                // Two days on from Wednesday 00:01 gives Friday 00:01 as the start of employee 1's
                // absence.
                now.add  (  Calendar.DATE, 2  );

                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_absence_employee_id      ), employee1_id  );
                cVal.put  (  res.getString  (  R.string.tc_absence_from_ts  ),  now.getTimeInMillis  (  )  );

                // Friday plus 12 days is the Wednesday twelve days later, and the absence ends
                // there at 23:59.
                now.add  (  Calendar.DATE, 12  ); // and lasts 12 more days

                now.set  (  Calendar.SECOND, 0  );
                now.set  (  Calendar.MINUTE, 59  );
                now.set  (  Calendar.HOUR_OF_DAY, 23  );

                cVal.put  (  res.getString  (  R.string.tc_absence_to_ts  ),  now.getTimeInMillis  (  )  );

                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tableAbsenceCal, null, cVal  );


            } catch  ( Exception e ) {	 /* NOP */	 }
        } // default absences


        /*      ***********************
         *
         *      Create Appointments
         *
         */

        final String tbl_rsv = res.getString  (  R.string.db_tbl_reservation  );

        crsrOK                         = false;
        try { c = dbHlpr.getWritableDatabase().query  (  tbl_rsv, clmnsIdSel, "", new String[]{}, "", "", "", "1"  ); crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {

            // create Table only if needed
            strBld   = new StringBuilder  (  );
            // The appointment schema has repeat mode and state defaulting to resource constants,
            // sequence id and end, date parts, start and end times, duration, title, note,
            // employee and group ids, rdb id, reminder settings, persons and services as text
            // lists, vehicle id, a progress note and two millisecond values.
            strBld.append("CREATE TABLE ").append(tbl_rsv).append("(")
                    .append ( "_id INTEGER PRIMARY KEY AUTOINCREMENT," )
                    .append ( res.getString ( R.string.tc_rsv_repeat_mode )  ).append (" INTEGER DEFAULT ").append ( res.getInteger ( R.integer.DONT_REPEAT_CONST_ID ) )
                    .append ( ","   ).append ( res.getString ( R.string.tc_rsv_seq_id )        ).append (            " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_seq_to_date   ) ).append ( " DATE DEFAULT 'NULL'," )
                    .append ( res.getString ( R.string.tc_rsv_year     )      ).append (                " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_month    )      ).append (                " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_day      )      ).append (                " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_hour     )      ).append (                " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_minute   )      ).append (                " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_end_hour     )  ).append (        " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_end_minute   )   ).append (               " INTEGER," )
                    .append ( res.getString ( R.string.tc_rsv_duration )      ).append (             " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_state  )        ).append (           " INTEGER DEFAULT " )
                    .append ( res.getInteger ( R.integer.APPOINTMENT_STATE_OK ) )
                    .append ( "," )
                    .append ( res.getString ( R.string.tc_rsv_title  )        ).append (           " TEXT DEFAULT '',"   )
                    .append ( res.getString ( R.string.tc_rsv_note  )         ).append (            " TEXT,"   )
                    .append ( res.getString ( R.string.tc_rsv_emp_id   )      ).append (                 " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_grp_id   )     ).append (               " INTEGER DEFAULT 0," )
                    .append ( res.getString ( R.string.tc_rdb_id   )         ).append (                 " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_reminder_minutes  ) ).append (     " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_reminder_mode  )   ).append (        " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_sms_reminder_mode )   ).append (    " INTEGER DEFAULT -1," )
                    .append ( res.getString ( R.string.tc_rsv_persons_list  )    ).append (       " TEXT DEFAULT '', " )
                    .append ( res.getString ( R.string.tc_rsv_vehicle_id  )      ).append (             " INTEGER DEFAULT -1, " )
                    .append ( res.getString ( R.string.tc_rsv_progress_note  )   ).append (             " TEXT DEFAULT ''," )
                    .append ( res.getString ( R.string.tc_rsv_srvcs  ) ).append ( " TEXT DEFAULT ''," )
                    .append ( res.getString ( R.string.tc_rsv_rtc_start_ts  )  ).append (            " DATE DEFAULT 0," )
                    .append ( res.getString ( R.string.tc_rsv_rtc_duration_ms  )).append (  " DATE DEFAULT 0)" );


            strQry    = strBld.toString  (  );

            // A failed CREATE is swallowed here, but the inserts below are not guarded, so their
            // failure ends the method.
            try
            { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); }
            catch  ( Exception e )
            { }

            // Starts at today and moves forward one day per loop pass. Every row takes its year,
            // month and day from this calendar.
            Calendar now = Calendar.getInstance();
            // One counter runs across all three days, and each title consumes one value through a
            // post-increment.
            int entry_title_id = 0;

            //
            for  ( int i = 0; i < 3; i++ )
            { // 3 days

                dbHlpr.getWritableDatabase().setVersion(1);
                dbHlpr.getWritableDatabase().setLocale(Locale.getDefault());

                String srvcs = ""; // list of services

                ContentValues cVal      = new ContentValues  (  );
                // The start hour for employee 1's first four appointments and for employee 3's two
                // extra ones.
                final int ttlHead = 10;

				// Services are stored as "<service id>:<number>" entries joined by commas.
				// Example: with service ids 1 to 4 the first row holds "1:0", the second
				// ",2:0,3:3" and the third ",3:3,4:0"; only the first list lacks a leading comma.
				srvcs = rw_ids_service[0]+":0";
				cVal.clear(  );

                cVal.put  (  res.getString  (  R.string.tc_rsv_repeat_mode ), res.getInteger ( R.integer.DONT_REPEAT_CONST_ID )  );
                // Only the first appointment of each day sets the repeat mode and this fixed text;
                // the other rows take the column defaults.
                cVal.put  (  res.getString  (  R.string.tc_rsv_seq_to_date ),  "2016-07-01" );
                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                // Calendar.MONTH is zero-based, so January is stored as 0.
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     ttlHead );
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     0 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 15 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                // Every ":" in the title resource is replaced by a space and the number
                // entry_title_id + 1, taken before the increment. Example: the very first
                // appointment gets " 1" and leaves the counter at 1.
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment1_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee1_id  );
                // The group index uses the already incremented counter. Appointment k, counted
                // from 1, gets rw_ids_custGrp[k % 14], so the first uses index 1 and the
                // fourteenth wraps to index 0. Index 14 is never reached.
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[ entry_title_id % 14 ]  );
                // The persons list holds one customer ID as text.
                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), "" + rw_ids_customer[0] );
                cVal.put  (  res.getString  (  R.string.tc_rsv_vehicle_id  ), vehicle1_id );
                cVal.put  (  res.getString  (  R.string.tc_rsv_srvcs  ), srvcs );

                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );

                srvcs = "";
                srvcs += ","+ rw_ids_service[1] + ":0";
                srvcs += ","+ rw_ids_service[2] + ":3";


                cVal.clear  (  );

                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     ttlHead );
                // Employee 1's four slots start at 10:00, 10:15 and 10:30 for 15 minutes each, and
                // at 10:45 for 30 minutes.
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     15 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 15 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment2_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee1_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[  ( (  entry_title_id ) ) % 14 ]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), "" + rw_ids_customer[0]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_vehicle_id  ), vehicle2_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_srvcs  ), srvcs  );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );

                srvcs = "";
                // Plain assignment instead of appending, but srvcs was just emptied, so the result
                // follows the same leading-comma pattern.
                srvcs = ","+ rw_ids_service[2]+":3";
                srvcs += ","+ rw_ids_service[3] + ":0";

                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     ttlHead );
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     30 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 15 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment3_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee1_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[  ( (  entry_title_id ) ) % 14 ]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), "" + rw_ids_customer[1]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_vehicle_id  ), vehicle3_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_srvcs  ), srvcs  );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );


                // 4-th appointment has 30 minutes in duration
                cVal.clear  (  );

                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     ttlHead );
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     45 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 30 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment4_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee1_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[  ( (  entry_title_id ) ) % 14 ]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), "" + rw_ids_customer[2]  );
                // This row sets no services, so it gets the column default ''.
                cVal.put  (  res.getString  (  R.string.tc_rsv_vehicle_id  ), vehicle5_id  );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );


                // 5-th appointment has 30 minutes in duration and is assigned to employee 2
                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                // Employee 2 gets 11:15 for 30 minutes, 11:45 for 15 minutes and 12:00 for 30
                // minutes.
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     11 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     15 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 30 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment5_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee2_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[  ( (  entry_title_id ) ) % 14 ]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), "" + rw_ids_customer[2]  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_vehicle_id  ), vehicle6_id  );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );


                // 6-th appointment has 15 minutes in duration
                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     11 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     45 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 15 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment6_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee2_id  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[  ( (  entry_title_id ) ) % 14 ]  );
                // An empty persons list means no customer is attached.
                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), ""  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_vehicle_id  ), vehicle1_id  );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );

                // 7th appointment
                cVal.clear  (  );
                cVal.put  (  res.getString  (  R.string.tc_rsv_year  ) ,     now.get  (  Calendar.YEAR ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_month  ) ,    now.get  (  Calendar.MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_day   ) ,     now.get  (  Calendar.DAY_OF_MONTH ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_hour  ) ,     12 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_minute ),     0 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_duration  ), 30 );
                cVal.put  (  res.getString  (  R.string.tc_rsv_state ),      res.getInteger  (  R.integer.APPOINTMENT_STATE_OK  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_title ),      res.getString  (  R.string.text_Title  ).replace  (  ":", (  " " + (  (  entry_title_id++ ) + 1  )  )  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_note  ),      res.getString  (  R.string.test_appointment7_note  ) );
                cVal.put  (  res.getString  (  R.string.tc_rsv_emp_id  ), employee2_id  );
                // This row sets no vehicle, so the vehicle id takes the default -1.
                cVal.put  (  res.getString  (  R.string.tc_rsv_grp_id  ), rw_ids_custGrp[  ( entry_title_id ) % 14  ]  );

                cVal.put  (  res.getString  (  R.string.tc_rsv_persons_list  ), rw_ids_customer[1] + ""  );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );


                //
                // two more appointments with employee 3 on the first two days only
                //
                if  ( i < 2 )
                {
                    // 8-th appointment
                    cVal.clear(  );
                    // On days one and two, employee 3 gets 10:30 and 10:45 for 15 minutes each.
                    // The third pass skips them, so the days hold 9, 9 and 7 rows, 25 in total.
                    cVal.put(res.getString(R.string.tc_rsv_year), now.get(Calendar.YEAR));
                    cVal.put(res.getString(R.string.tc_rsv_month), now.get(Calendar.MONTH));
                    cVal.put(res.getString(R.string.tc_rsv_day), now.get(Calendar.DAY_OF_MONTH));
                    cVal.put(res.getString(R.string.tc_rsv_hour), ttlHead);
                    cVal.put(res.getString(R.string.tc_rsv_minute), 30);
                    cVal.put(res.getString(R.string.tc_rsv_duration), 15);
                    cVal.put(res.getString(R.string.tc_rsv_state), res.getInteger(R.integer.APPOINTMENT_STATE_OK));
                    cVal.put(res.getString(R.string.tc_rsv_title), res.getString(R.string.text_Title).replace(":", " " + ((entry_title_id++) + 1)));
                    cVal.put(res.getString(R.string.tc_rsv_note), res.getString(R.string.test_appointment8_note));
                    cVal.put(res.getString(R.string.tc_rsv_emp_id), employee3_id);
                    cVal.put(res.getString(R.string.tc_rsv_grp_id), rw_ids_custGrp[(entry_title_id) % 14]);
                    cVal.put(res.getString(R.string.tc_rsv_persons_list), "");
                    dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_rsv, null, cVal  );

                    // 9-th appointment
                    cVal.clear();
                    cVal.put(res.getString(R.string.tc_rsv_year), now.get(Calendar.YEAR));
                    cVal.put(res.getString(R.string.tc_rsv_month), now.get(Calendar.MONTH));
                    cVal.put(res.getString(R.string.tc_rsv_day), now.get(Calendar.DAY_OF_MONTH));
                    cVal.put(res.getString(R.string.tc_rsv_hour), ttlHead);
                    cVal.put(res.getString(R.string.tc_rsv_minute), 45);
                    cVal.put(res.getString(R.string.tc_rsv_duration), 15);
                    cVal.put(res.getString(R.string.tc_rsv_state), res.getInteger(R.integer.APPOINTMENT_STATE_OK));
                    cVal.put(res.getString(R.string.tc_rsv_title), res.getString(R.string.text_Title).replace(":", " " + ((entry_title_id++) + 1)));
                    cVal.put(res.getString(R.string.tc_rsv_note), res.getString(R.string.test_appointment9_note));
                    cVal.put(res.getString(R.string.tc_rsv_emp_id), employee3_id);
                    cVal.put(res.getString(R.string.tc_rsv_grp_id), rw_ids_custGrp[(entry_title_id) % 14]);
                    cVal.put(res.getString(R.string.tc_rsv_persons_list), "");
                    dbHlpr.getWritableDatabase().insertOrThrow(tbl_rsv, null, cVal);

                } // if two more appointments with employee 3

                // Calendar.add rolls over month and year ends; for example, the last day of a
                // month is followed by the first day of the next.
                now.add(Calendar.DATE, 1); // next day

            } // for three days are populated with appointments

        } // default appointments are created and can be tested


        final String tbl_task = res.getString  (  R.string.db_tbl_todotask  );

        crsrOK                         = false;
        try { c = dbHlpr.getWritableDatabase().query  (  tbl_task, clmnsIdSel, "", new String[]{}, "", "", "", "1"  );  crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {
            // fill table with default values
            strBld      =  new StringBuilder  (  );

            // The schema has due and done timestamps, a reservation link, subitem id and type, a
            // done flag, title, description, progress, a create timestamp, an rdb id and a
            // reminder mode.
            strBld.append  ( "CREATE TABLE " ).append  ( tbl_task ).append  ( "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"            )
                  .append  ( res.getString  ( R.string.tc_todotask_due_ts ) ).append  ( " DATE DEFAULT -1,"   )
                  .append  ( res.getString  ( R.string.tc_todotask_rsv_id ) ).append  ( " INTEGER DEFAULT -1,"   )
                  .append  ( res.getString  ( R.string.tc_todotask_subitem_id ) ).append  ( " INTEGER DEFAULT -1,"   )
                  .append  ( res.getString  ( R.string.tc_todotask_subitem_type ) ).append  ( " INTEGER DEFAULT -1,"   )
                  .append  ( res.getString  ( R.string.tc_todotask_done ) ).append  ( " INTEGER DEFAULT 0,"   )
                  .append  ( res.getString  ( R.string.tc_todotask_done_ts ) ).append ( " DATE DEFAULT -1,"  )
                  .append  ( res.getString  ( R.string.tc_todotask_title ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  ( R.string.tc_todotask_desc ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  ( R.string.tc_todotask_progress ) ).append  ( " TEXT DEFAULT '',"   )
				  .append  ( res.getString  ( R.string.tc_create_ts ) ).append ( " DATE DEFAULT -1,"  )
                  .append  ( res.getString  ( R.string.tc_rdb_id ) ).append   ( " INTEGER DEFAULT -1, "   )
                  .append  ( res.getString  ( R.string.tc_todotask_reminder_mode ) ).append  ( " INTEGER DEFAULT -1 )"   );

            strQry    =  strBld.toString  (  );
            try
            { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); }
            catch  ( Exception e )
            { }

            // Due times start today at 07:00:00, and milliseconds keep their current value.
            Calendar ctlDate =   Calendar.getInstance  (  );

            ctlDate.set  (  Calendar.SECOND, 0  );
            ctlDate.set  (  Calendar.HOUR_OF_DAY, 7  );
            ctlDate.set  (  Calendar.MINUTE, 0  );

            ContentValues cVal ;

            // Five tasks, due at 7:00, 7:15, 7:30, 7:45 and 8:00.
            for  ( int i =0; i<5; i++ )
            {

                cVal = new ContentValues  (  );
                cVal.clear  (  );

                cVal.put  (  res.getString  (  R.string.tc_todotask_due_ts ),
                        ctlDate.getTimeInMillis  (  ));

                // Only the fourth task (i = 3) is marked done.
                if  (  i==3  ) { 	cVal.put  (  res.getString  (  R.string.tc_todotask_done ), 1 );  }
                else { cVal.put  (  res.getString  (  R.string.tc_todotask_done ), 0 ); }

                // Titles run from the task resource followed by "-1" to the same resource followed
                // by "-5".
                cVal.put  (  res.getString  (  R.string.tc_todotask_title ),
                        res.getString  (  R.string.text_Task  ) + "-"+ (  i + 1  )
                );

                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_task, null, cVal );
                ctlDate.add  (  Calendar.MINUTE, 15  ); // next task 15 minutes later
            } // for five

        } // no table for todo tasks


        final String tbl_hist  =   res.getString  (  R.string.db_tbl_history  );
        crsrOK                         = false;

        try { c = dbHlpr.getWritableDatabase().query  (  tbl_hist, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  );  crsrOK = true; } catch  ( Exception e ) { }

        // The history table is created without any rows.
        if  ( crsrOK != true ) {
            // create Table only if needed
            strBld   = new StringBuilder  (  );
            // The schema is mostly text, timestamp, REAL payment and count columns, each with a
            // default, plus a reservation id that defaults to 0.
            strBld.append  ( "CREATE TABLE " ).append  ( tbl_hist ).append  ( "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT," )
                  .append  ( res.getString  ( R.string.tc_hist_complete_ts ) ).append  ( " DATE DEFAULT -1," )
                  .append  ( res.getString  ( R.string.tc_hist_title ) ).append  ( " TEXT DEFAULT '',"        )
                  .append  ( res.getString  ( R.string.tc_hist_td_due_ts ) ).append  ( " DATE DEFAULT -1," )

                  .append  ( res.getString  ( R.string.tc_hist_rsv_grp_name ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_from_ts ) ).append  ( " DATE DEFAULT -1,"       )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_to_ts ) ).append  ( " DATE DEFAULT -1,"         )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_dur ) ).append  ( " TEXT DEFAULT '',"            )
                  .append  ( res.getString  ( R.string.tc_hist_desc ) ).append  ( " TEXT DEFAULT '',"               )
                  .append  ( res.getString  ( R.string.tc_hist_progress ) ).append  ( " TEXT DEFAULT '',"           )
                  .append  ( res.getString  ( R.string.tc_hist_closing_comment ) ).append  ( " TEXT DEFAULT '',"    )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_participants_text ) ).append  ( " TEXT DEFAULT '',"       )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_services_text ) ).append  ( " TEXT DEFAULT '',"       )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_paymentTotal ) ).append  ( "  REAL DEFAULT 0.0," )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_paymentDiscount ) ).append  ( "  REAL DEFAULT 0.0," )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_paymentAdvance ) ).append  ( "  REAL DEFAULT 0.0," )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_paymentDeposit ) ).append  ( "  REAL DEFAULT 0.0," )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_paymentUnit ) ).append  ( " TEXT DEFAULT '',"    )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_employee_text ) ).append  ( " TEXT DEFAULT '',"    )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_resource_text ) ).append  ( " TEXT DEFAULT '',"    )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_adults_cnt ) ).append  (  " INTEGER DEFAULT 0,"       )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_children_cnt ) ).append  (  " INTEGER DEFAULT 0,"       )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_loc_lat ) ).append ( " REAL DEFAULT -1.0,"  )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_loc_lon ) ).append ( " REAL DEFAULT -1.0,"  )
                  .append  ( res.getString  ( R.string.tc_hist_rsv_id ) ).append ( " INTEGER DEFAULT 0 " )
                  .append  ( ")" );
            strQry    = strBld.toString  (  );

            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  ( Exception e ) { /* NOP */ }

            ContentValues      cVal = new ContentValues  (  );
            Calendar ctlDate =   Calendar.getInstance  (  );

        } // empty table


        // A link table between history rows and services, created empty.
        final String tbl_hist_rsv_srvc = res.getString  (  R.string.tbl_history_rsv_service  );
        crsrOK                         = false;
        try { c = dbHlpr.getWritableDatabase().query  (  tbl_hist_rsv_srvc, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  );
            crsrOK = true; } catch  ( Exception e ) { }

        if  (  crsrOK != true  )
        {
            strBld   = new StringBuilder  (  );
            strBld.append  (  "CREATE TABLE " ).append  (  tbl_hist_rsv_srvc ).append  (  "( _id INTEGER PRIMARY KEY AUTOINCREMENT," )
                  .append  (  res.getString  (  R.string.tc_hrs_hist_id  ) ).append  (  "  INTEGER DEFAULT 0,"  )
                  .append  (  res.getString  (  R.string.tc_hrs_srvc_id  ) ).append  (  "  INTEGER DEFAULT 0,"  )
                  .append  (  res.getString  (  R.string.tc_hrs_srvc_name  ) ).append  (  " TEXT DEFAULT '',"  )
                  .append  (  res.getString  (  R.string.tc_hrs_rsv_srvc_amount  ) ).append  (  " INTEGER DEFAULT 0,"  )
                  .append  (  res.getString  (  R.string.tc_hrs_rsv_srvc_cost  ) ).append  (  " REAL DEFAULT 0.0 )"  );

            strQry    = strBld.toString  (  );

            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  ( Exception e ) { /* NOP */ }

        } // create table for history reservations services


        // A link table between history rows and customers, created empty.
        final String tbl_hist_cu = res.getString  (  R.string.tbl_history_cu_rsv  );
        crsrOK                         = false;
        try { c = dbHlpr.getWritableDatabase().query  (  tbl_hist_cu, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  ); crsrOK = true; } catch  ( Exception e ) { }

        if  (  crsrOK != true  )
        {
            strBld   = new StringBuilder  (  );
            strBld.append  (  "CREATE TABLE " ).append  (  tbl_hist_cu ).append  (  "( _id INTEGER PRIMARY KEY AUTOINCREMENT," )
                  .append  (  res.getString  (  R.string.tc_hcur_hist_id  ) ).append  (  "  INTEGER DEFAULT 0,"  )
                  .append  (  res.getString  (  R.string.tc_hcur_cu_id  ) ).append  (  "  INTEGER DEFAULT 0,"  )
                  .append  (  res.getString  (  R.string.tc_hcur_cu_name  ) ).append  (  " TEXT DEFAULT '' )"  );

            strQry    = strBld.toString  (  );

            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  ( Exception e ) { /* NOP */ }

        } // create table for history reservations customers


        // The reminder table is created empty, and both of its timestamps default to 0.
        final String tbl_kl  = res.getString  (  R.string.tbl_reminder  );
        crsrOK = false;

        try { c = dbHlpr.getWritableDatabase().query  (  tbl_kl, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  ); crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {
            strBld   = new StringBuilder  (  );
            strBld.append  ( "CREATE TABLE " ).append  ( tbl_kl ).append  ( "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"    )
                  .append  ( res.getString  ( R.string.tc_rmd_parent_id ) ).append  ( " INTEGER DEFAULT -1,"   )
                  .append  ( res.getString  ( R.string.tc_rmd_type ) ).append  ( " INTEGER DEFAULT -1,"   )
                  .append  ( res.getString  ( R.string.tc_rmd_ts ) ).append  ( " DATE DEFAULT 0,"   )
                  .append  ( res.getString  ( R.string.tc_rmd_lastfired_ts ) ).append ( " DATE DEFAULT 0 )" );

            strQry    =  strBld.toString  (  );

            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  ( Exception e ) { /* NOP */ }

            Calendar ctlDate =  Calendar.getInstance  (  );
            ctlDate.set  (  Calendar.SECOND, 0  );

        } // empty Reminder table


        final String tbl_tl  = res.getString  (  R.string.tbl_timeline  );
        crsrOK = false;

        try { c = dbHlpr.getWritableDatabase().query  (  tbl_tl, clmnsIdSel, "", new String[]{  }, "", "", "", "1"  ); crsrOK = true; } catch  ( Exception e ) { }

        if  ( crsrOK != true )
        {
            strBld   = new StringBuilder  (  );
            // The schema has parent id, timestamp, title and note.
            strBld.append  ( "CREATE TABLE " ).append  ( tbl_tl ).append  ( "(" )
                  .append  ( "_id INTEGER PRIMARY KEY AUTOINCREMENT,"    )
                  .append  ( res.getString  ( R.string.tc_tmln_parent_id ) ).append  ( " INTEGER DEFAULT 0,"   )
                  .append  ( res.getString  ( R.string.tc_tmln_ts ) ).append  ( " DATE DEFAULT 0,"   )
                  .append  ( res.getString  ( R.string.tc_tmln_title ) ).append  ( " TEXT DEFAULT '',"   )
                  .append  ( res.getString  ( R.string.tc_tmln_note ) ).append ( " TEXT DEFAULT '' )"  );

            strQry    = strBld.toString  (  );

            try { dbHlpr.getWritableDatabase  (  ).execSQL  (  strQry  ); } catch  ( Exception e ) { /* NOP */ }


            Calendar ctlDate = Calendar.getInstance  ( );
            ctlDate.set  (  Calendar.MILLISECOND, 0  );

            ContentValues cVal=new ContentValues  ( );
            StringBuilder sBld = new StringBuilder  ( );

            // Eleven rows for customer 0. When the customer table already existed, the parent id
            // stored is 0.
            for  ( int i=0; i < 11; i++ )
            {

                // Each pass goes back one day, sets the minute to 15 and adds 12 hours, so after
                // the first row each timestamp is 12 hours earlier than the previous one. Example:
                // starting at 09:40, the rows fall at 21:15 yesterday, 09:15 yesterday, 21:15 two
                // days ago, and so on.
                ctlDate.add  (  Calendar.DAY_OF_YEAR, -1  );
                ctlDate.set  (  Calendar.SECOND, 0  );
                ctlDate.set  (  Calendar.MINUTE, 15  );
                ctlDate.add  (  Calendar.HOUR_OF_DAY, 12  );
                ctlDate.set  (  Calendar.MILLISECOND, 0  );

                cVal.clear  (  );
                cVal.put  (  cntxt.getString  (  R.string.tc_tmln_parent_id  ), rw_ids_customer[0]  );
                cVal.put  (  cntxt.getString  (  R.string.tc_tmln_ts  ),        ctlDate.getTimeInMillis  (  )  );
                // Titles are the title resource followed by "-0" through "-10".
                cVal.put  (  cntxt.getString  (  R.string.tc_tmln_title  ),     cntxt.getString  (  R.string.text_Title  ) + "-" + i  );

                sBld.setLength  (  0  );
                // The note has i + 1 lines, capped at 10: row 0 has one line, and rows 9 and 10
                // both have ten.
                for  ( int l = 0; l <= i && l < 10; l++ )
                {
                    // Lines are joined with "\n", with none before the first line.
                    if  ( l > 0 )
                    {
                        sBld.append  ( "\n" );
                    }

                    sBld.append  ( cntxt.getString  (  R.string.text_Description  ) + " text " + l  );
                }

                cVal.put  (  cntxt.getString  (  R.string.tc_tmln_note   ),     sBld.toString  (  )   );
                dbHlpr.getWritableDatabase  (  ).insertOrThrow  (  tbl_tl, null, cVal );
            } // for

        } // empty Timeline table


        // Closes the cursor that c holds from the last probe.
        if  ( c      != null )
        { c.close  (  ); }

        // The helper is closed before BackupUtils runs; those calls receive only the context.
        dbHlpr.close  (  );

        // create Table for time-stamps
        BackupUtils.createTimestampTable  (  cntxt );
        // Both BackupUtils calls run on every invocation, whether or not any table was created
        // above, and the timestamp table is created first.
        BackupUtils.createTriggers  (  cntxt );

    } // createTables

    /**
     * The instance twin of setConfigValue, using the stored context. It updates an existing config
     * row's value and never inserts. A null value is stored as the text "null", and database
     * exceptions are not caught.
     */
    public void updateConfigValue (String cfgName, String cfgVal)
    {

        DbHelper dbHlpr = new DbHelper(context);


        ContentValues cVal = new ContentValues();

        String[] args          = new String[]{  cfgName  };
        String whereClause     = context.getString(R.string.tc_cfg_param_name) + " = ?";

        String tblConfig        = context.getResources()	// all device settings
                .getString(R.string.db_tbl_config);

        cVal.clear();
        cVal.put(context.getString(R.string.tc_cfg_param_value), ""  + cfgVal);

        // Zero rows change when no parameter has that name.
        dbHlpr.getWritableDatabase().update(tblConfig, cVal, whereClause, args );

        dbHlpr.close();
    }


    /**
     * Returns the configuration value stored in app data base under the passed name
     * @param cfgName  name of configuration parameter
     * @return  read value if successful, NULL otherwise
     */
    public String readConfigValue (String cfgName)
    {
        // The instance twin of getConfigValue. It gives null for a missing name, for a failed
        // query, or for a null name whose binding throws.
        String retVal = null;

        DbHelper dbHlpr = new DbHelper(context);

        Cursor c = null ;

        ContentValues cVal = new ContentValues();

        String[] cols = new String[ ] {
                context.getResources().getString(R.string.tc_cfg_param_name),
                context.getResources().getString(R.string.tc_cfg_param_value)
        };
        String[] args = new String[] {cfgName};
        String whereClause = context.getString(R.string.tc_cfg_param_name) + " = ?";

        String tblConfig = context.getResources()	// all device settings
                .getString(R.string.db_tbl_config);

        try {
            // The name is bound to the "?" placeholder, so its characters are matched literally.
            c   = dbHlpr.getWritableDatabase().query(tblConfig, cols, whereClause , args, null, null, null, null);

            if (c != null)
            {
                // At most one row can match, because the name is the config table's primary key.
                if (c.moveToFirst())
                { // configuration information for app should be only one record
                    retVal =
                            c.getString(
                                    c.getColumnIndex(context.getResources().getString(R.string.tc_cfg_param_value)));
                }
            }
        }
        catch  ( Exception e ) { }

        if (c != null)
        { c.close(); }
        // The helper is closed on every path, including after a caught exception.
        dbHlpr.close();

        return retVal;
    }

    /**
     * Runs a CacheCleanupCall for the given directory path through a ScanClient and waits for the
     * result. A null path returns at once. The call carries ScanFeatures.FEATURE, and the method
     * key and runner arguments are passed as given. Interruption and execution failures are logged
     * under the tag "ResultHelper" and swallowed; any other exception reaches the caller.
     */
    public void cleanupGmsCache(String cacheDirPath)
    {
        if (cacheDirPath == null)
        { return; }

        try
        {
            // The client is built on the stored context, with null as its second argument, no API
            // options and the default client settings.
            ApiClient client = new ScanClient(
                    context,
                    null,
                    ScanClient.API,
                    ApiOptions.NO_OPTIONS,
                    ClientSettings.DEFAULT_SETTINGS
            );

            CallBuilder taskBuilder =
                    CallBuilder.builder();
            taskBuilder.features = new ApiFeature[] {ScanFeatures.FEATURE};

            taskBuilder.runner =
                    new CacheCleanupCall(cacheDirPath, 4);

            taskBuilder.methodKey = 24337;

            // doCall turns the built call into a task, which is handed to TaskUtil.awaitTask; the
            // two checked exceptions handled below come from this wait.
            TaskUtil.awaitTask(client.doCall(0, taskBuilder.build()));
        }
        catch (InterruptedException e)
        {
            // Level 6 is Log.ERROR, so the failure is written only when error logging is enabled
            // for this tag.
            if (Log.isLoggable("ResultHelper", 6))
            {
                Log.e("ResultHelper",
                          "Failed to cleanup GMS Core cache",
                          e);
            }
        }
        catch (ExecutionException e)
        {
            // Handled the same way as an interruption: logged if loggable, then swallowed.
            if (Log.isLoggable("ResultHelper", 6))
            {
                Log.e("ResultHelper",
                          "Failed to cleanup GMS Core cache",
                          e);
            }
        }
    }

    /**
     * Copies the content behind a URI into a new file in the app cache and returns a file URI for
     * it. It returns null for a null URI, for a URI without a scheme, and for any IOException
     * while opening, reading or writing.
     */
    public Uri copyUriToCache(Uri inputUri, String fileExtension)
    {
        if (inputUri == null)
        { return null; }

        String scheme = inputUri.getScheme();
        if (scheme == null) { return null; }

        // Files go into one fixed subdirectory of the cache dir. If mkdir cannot create it, the
        // FileOutputStream below throws and the method returns null.
        File cacheFile =
                new File(context.getCacheDir(),
                         "mlkit_docscan_ui_client");
        if (!cacheFile.exists()) { cacheFile.mkdir(); }

        // The name is the elapsed-realtime nanosecond count followed by fileExtension exactly as
        // given, so the caller supplies any dot. Example: a count of 123456789 and ".jpg" give
        // "123456789.jpg".
        long timestampLong = SystemClock.elapsedRealtimeNanos();

        String outFileName =
                timestampLong + "" +
                fileExtension;

        File outFile =
                new File(cacheFile,
                         outFileName);
        // The access mode is FOREIGN_CONTENT only for a "content" URI when the app's package name
        // differs from the fixed one compared here. Any other scheme, or the matching package,
        // uses STANDARD.
        try (InputStream in =
                     UriOpener.open(
                     context, inputUri,
                     !Objects.equals(context.getPackageName(),
                                     "com.google.android.gms")
                     && scheme.equals("content")
                             ? ContentAccessMode.FOREIGN_CONTENT
                             : ContentAccessMode.STANDARD);
             OutputStream out = new FileOutputStream(outFile))
        {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1)
            { out.write(buffer, 0, bytesRead); }

            // try-with-resources closes both streams after the return value has been computed.
            out.flush();

            return Uri.fromFile(outFile);
        }
        catch (IOException e)
        {
            // The failure is logged with the source URI when error logging is enabled, and the
            // method falls through to return null.
            String errorMsg =
                    "Failed to save file to local: " +
                            inputUri.toString();
            if (Log.isLoggable("ResultHelper", 6))
            { Log.e("ResultHelper", errorMsg, e); }
        }
        return null;
    }

}
