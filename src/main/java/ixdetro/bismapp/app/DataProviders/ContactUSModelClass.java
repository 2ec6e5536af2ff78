/*
 * Holds one contact entry as a name, position, number and integer id, each with a getter and
 * setter. None of the values is checked or converted.
 */
package ixdetro.bismapp.app.DataProviders;

public class ContactUSModelClass {

    String Name;
    String Position;
    String Number;
    int id;


    /**
     * Takes id first, ahead of the three strings, though the fields list it last; every argument
     * is stored as given.
     */
    public ContactUSModelClass(int id,String name, String position, String number) {
        this.id = id;
        this.Name = name;
        this.Position = position;
        this.Number = number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
