package newgame.main.Cynos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * 以SQLite資料庫儲存字串的工具類
 */
public class RecordStore {

	// 版本
	public final int VERSION = 1;
	// 資料庫檔案名稱
	public final String DATABASE_NAME;
	// 表單名稱
	public final String TABLE_NAME;
	// 表單欄位 , id = 下標 ; text = 字串
	public final String ID = "id";
	public final String TEXT = "text";
	// 指定行的條件: the row at a position (0 for the first), in the order getValues reads them
	private final String AT_POSITION;
	// 繼承DataBase helper
	private Sql sql = null;
	// 創建資料庫操控控制項
	private SQLiteDatabase base;
	// 已儲存值的數量
	private int valueNums = 0;

	/**
	 * 儲存物件
	 * 
	 * @param tableName
	 *            : 表單名稱
	 * @param context
	 *            : Activity
	 */
	public RecordStore(Context context, String tableName) {
		// Rejects a missing context or an empty table name up front; the table name also forms the
		// database file name, so it cannot be blank.
		if (context == null || tableName == null || tableName.equals(""))
			throw new NullPointerException("RecordStore.RecordStore()");
		TABLE_NAME = tableName;
		// Each table lives in its own database file, e.g. "scores" is stored in "scores.db".
		DATABASE_NAME = tableName + ".db";
		AT_POSITION = ID + " = (SELECT " + ID + " FROM " + TABLE_NAME + " LIMIT 1 OFFSET ?)";
		sql = new Sql(context, DATABASE_NAME, VERSION);
		// Opens the database once at construction; every later operation reopens it and closes it
		// again in its finally block.
		base = sql.getWritableDatabase();
		// Rows that the table already holds, from an earlier run, are counted; a table that
		// createTable has not made yet holds none.
		try {
			valueNums = (int) DatabaseUtils.queryNumEntries(base, TABLE_NAME);
		} catch (SQLiteException e) {
		}
	}

	/**
	 * 新增值
	 * 
	 * @param value
	 *            :内容
	 */
	public void addValue(String value) throws Exception {
		// Null and empty strings are both refused, so a stored value is never empty.
		if (value == null || value.equals(""))
			throw new NullPointerException("RecordStore.addValue()");
		try {
			// 可讀寫
			base = sql.getWritableDatabase();
			// 儲存List
			ContentValues outCv = new ContentValues();
			// 置入值
			outCv.put(TEXT, value);
			// 插入資料庫
			base.insert(TABLE_NAME, null, outCv);
			// 長度增加一位
			valueNums++;
		} catch (Exception e) {
			throw e;
		} finally {
			// 關閉資料庫
			base.close();
		}
	}

	/**
	 * 删除值
	 * 
	 * @param i
	 *            :刪除位置(從1開始)
	 */
	public void deleteValue(int i) throws Exception {
		// Positions count from 1 and are checked against the in-memory count.
		if (i < 1 || i > valueNums)
			throw new ArrayIndexOutOfBoundsException(
					"RecordStore.deleteValue() : " + i);
		try {
			base = sql.getWritableDatabase();
			// Deletes the i-th row in the order getValues reads them, whatever its id.
			valueNums -= base.delete(TABLE_NAME, AT_POSITION, new String[] { String.valueOf(i - 1) });
		} catch (Exception e) {
			throw e;
		} finally {
			base.close();
		}
	}

	/**
	 * 修改值
	 * 
	 * @param i
	 *            :修改位置(從1開始)
	 * @param newValue
	 *            :修改後字串
	 */
	public void editValue(String newValue, int i) throws Exception {
		if (i < 1 || i > valueNums)
			throw new ArrayIndexOutOfBoundsException(
					"RecordStore.editValue() : " + i);
		try {
			base = sql.getWritableDatabase();
			// 进行修改
			ContentValues item = new ContentValues();
			item.put(TEXT, newValue);
			// WHERE id = 第i行的id
			// Only the i-th row in the order getValues reads them is updated, whatever its id.
			base.update(TABLE_NAME, item, AT_POSITION, new String[] { String.valueOf(i - 1) });
		} catch (Exception e) {
			throw e;
		} finally {
			base.close();
		}
	}

	/**
	 * 刪除表
	 */
	public void deleteTable() throws Exception {
		try {
			base = sql.getWritableDatabase();
			// Dropping the table means createTable must run before any further add, read or edit.
			base.execSQL("DROP TABLE " + TABLE_NAME);
			valueNums = 0;
		} catch (Exception e) {
			throw e;
		} finally {
			base.close();
		}
	}

	/**
	 * 創立表
	 */
	public void createTable() throws Exception {
		try {
			base = sql.getWritableDatabase();
			// INTEGER PRIMARY KEY AUTOINCREMENT 自增長ID
			String strSQL = "CREATE TABLE "
					+ TABLE_NAME
					+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,text text );";
			// Fails if the table already exists, because the statement has no IF NOT EXISTS.
			base.execSQL(strSQL);
			valueNums = 0;
		} catch (Exception e) {
			throw e;
		} finally {
			base.close();
		}
	}

	/**
	 * 獲得Value
	 * 
	 * @return String :選定位置(從1開始) ; i超出範圍拋出例外 ; 沒值回傳null
	 */
	public String getValue(int i) throws Exception {
		if (i < 1 || i > valueNums)
			throw new ArrayIndexOutOfBoundsException("RecordStore.getValue() : "
					+ i);
		String[] get = getValues();
		// Reads every row, then picks by list position, so position 2 is the second row returned
		// and not necessarily id 2.
		return (i < get.length + 1) ? get[i - 1] : null;
	}

	/**
	 * :獲得所有Value
	 * 
	 * @return String[] :回傳值
	 */
	public String[] getValues() throws Exception {
		String[] value = null;
		try {
			base = sql.getWritableDatabase();
			String sqlStr = "SELECT * FROM " + TABLE_NAME;
			// Column 1 is the text column, because the table is created with id first and text
			// second.
			Cursor cur = base.rawQuery(sqlStr, null);// 创建一个游标,游标取出所有内容
			Vector<Object> vector = new Vector<Object>();// 暫存取出的字串
			if (cur != null) {
				// 移動下標檢查是否有值
				while (cur.moveToNext()) {
					// 取得第二欄位
					vector.add(cur.getString(1));
				}
				cur.close();
			}
			// An empty table gives a zero-length array rather than null.
			value = new String[vector.size()];
			vector.copyInto(value);
		} catch (Exception e) {
			throw e;
		} finally {
			base.close();
		}
		return value;
	}

	/**
	 * 获取已儲存值的數量
	 * 
	 * @return valueNums
	 */
	public int getValueNum() {
		return valueNums;
	}

	/**
	 * 資料庫輔助類 (內部類別)
	 * 
	 * @param sqName
	 *            :資料庫名稱
	 * @param versionId
	 *            : 版本號
	 * @param context
	 *            : activity
	 */
	final class Sql extends SQLiteOpenHelper {
		public Sql(Context context, String sqName, int versionId) {
			super(context, sqName, null, versionId);
			System.out.println("RecordStore.Sql.Sql()://" + sqName
					+ "   ,   " + versionId);
		}

		/**
		 * The helper creates no schema; tables are made only by createTable.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			System.out.println("RecordStore.Sql.onCreate()");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			System.out.println("RecordStore.Sql.onUpgrade()");
		}
	}
}
