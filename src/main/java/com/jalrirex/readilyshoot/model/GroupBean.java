/*
 * Adds no fields or methods; its state is only what BaseEntity declares.
 */
package com.jalrirex.readilyshoot.model;

public class GroupBean extends BaseEntity{

}
