package com.zalnora.online.database.home;

/**
 * Row type of table Home, which AppDatabase_Impl creates. HomeDao names it, but nothing reads or
 * writes a row, so it has no members.
 */
public class Home {
}
