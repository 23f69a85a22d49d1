package br.com.melraren.converter;

import br.com.melraren.util.MessagesController;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("layoutConverter")
public class LayoutConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        try {

            if (value.equals("")) {
                return "";
            } else {
                return new Integer(value);
            }
        } catch (NumberFormatException ex) {
            MessagesController.addError("Informe apenas numeros");
        } catch (Exception ex) {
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
