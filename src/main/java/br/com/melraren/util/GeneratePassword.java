package br.com.melraren.util;

public class GeneratePassword {
	/*
	 * Classe para geração de senhas automaticamente para teste
	 */
	
	public static void main(String[] args) {
		
		Criptography encoder = new FactoryCriptography();
		try {
			// Prints the encrypted form of a fixed sample password; any failure is only printed,
			// not rethrown.
			System.out.println(encoder.encrypt("12345"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
