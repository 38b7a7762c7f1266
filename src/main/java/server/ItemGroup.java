/*
 * Named, versioned list of account profiles, with an equality check and a lookup.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup
{
    private String name;
    private String version;
    /**
     * Public and mutable, and it holds AccountProfile objects. Anything else makes findByName
     * throw ClassCastException.
     */
    public List items = new ArrayList();

    public ItemGroup()
    {
    }

    public void clear()
    {
        items.clear();
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * Name and version may be null. Items must match element by element, in order. A null other
     * throws NullPointerException.
     */
    public boolean isEqualTo(ItemGroup other)
    {
        if(!ObjectUtils.equals(name, other.name))
            return false;
        if(!ObjectUtils.equals(version, other.version))
            return false;
        if(!items.equals(other.items))
            return false;
        return true;
    }

    /**
     * Returns the first profile whose getServer() equals the argument, or null if none does. A
     * profile with a null server throws NullPointerException.
     */
    public AccountProfile findByName(String profileName)
    {
        for (AccountProfile profile : (List<AccountProfile>) items)
            if(profile.getServer().equals(profileName))
                return profile;

        return null;
    }
}
