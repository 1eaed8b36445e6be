/*
 * Declares a class with no fields or methods of its own.
 */
package com.quavovia.geosmeltreforged.entity;

public class ShotSoulFlameEntity {

}
