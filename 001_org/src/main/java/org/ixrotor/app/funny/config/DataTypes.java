/*
 * Holds the intent extra key under which screens pass a data type.
 */
package org.ixrotor.app.funny.config;

/**
 * Names of the data that screens hand each other in intents.
 */
public class DataTypes {

    public static final String dataType = "data_type";
}
