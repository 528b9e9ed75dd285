/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.velviVex.ecomart.models;

public class PostSource {
}
