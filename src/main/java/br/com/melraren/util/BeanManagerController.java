/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.melraren.util;

public class BeanManagerController {
	
}
