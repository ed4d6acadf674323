package Mivino;

/**
 * Holds a name compared without regard to case; an empty name counts as null and never matches
 * anything, not even another empty Id.
 */
class Id {
    private String id;
    Id(String s)
    {
        id = s;
    }
    public boolean est(String s)
    {
        if (estNull()) return false;
        return s.compareToIgnoreCase(id) == 0;
    }
    public boolean est(Id i)
    {
        if (estNull()) return false;
        return i.id.compareToIgnoreCase(id) == 0;
    }
    public boolean estNull()
    {
        return id.compareTo("") == 0;
    }
    @Override
    public String toString()
    {
        return "Id:"+id;
    }

}
