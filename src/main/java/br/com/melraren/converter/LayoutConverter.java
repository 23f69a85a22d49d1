/*
 * Converts a text field's value to an Integer for the JSF page and back, registered as
 * layoutConverter; an empty field passes through as an empty String instead of a number.
 */
package br.com.melraren.converter;

import br.com.melraren.util.MessagesController;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter("layoutConverter")
public class LayoutConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        try {

            if (value.equals("")) {
                return "";
            } else {
                // Example: "42" becomes 42, while "4a" or " 42" throw NumberFormatException and
                // are rejected below with an error message.
                return new Integer(value);
            }
        } catch (NumberFormatException ex) {
            // recusa o valor: o modelo fica como estava e a acao nao executa
            throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Informe apenas numeros", null));
        } catch (Exception ex) {
            // Any other exception is printed and added as an error message, and the conversion
            // then yields null instead of rejecting the value.
            ex.printStackTrace();
            MessagesController.addError("Problema ao converter número:" + ex.getMessage());
        }
        
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        return value.toString();
    }
}
