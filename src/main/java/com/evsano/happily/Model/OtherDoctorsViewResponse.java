/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.evsano.happily.Model;

public class OtherDoctorsViewResponse {
}
