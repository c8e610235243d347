/*
 * Declares an empty model class with no fields or behavior.
 */
package ru.garnetix.beauty.business.model;

public class TableModel {
}
