/*
 * Empty class with no fields or methods.
 */
package com.mellaro.wealth.model;

public class Event {
}
