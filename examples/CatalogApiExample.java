import com.norbevia.dm.catapi.CATErrorMessage;
import com.norbevia.dm.catapi.CATHandle;
import com.norbevia.dm.catapi.CATapi;
import com.norbevia.dm.catapi.CheckMessageHandleReturn;
import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;

/**
 * Starts the catalog API, reads a list and the API information, and shows the messages of a
 * failing call. Run with the README's command.
 */
public class CatalogApiExample
{
    public static void main(String[] args) throws Exception
    {
        CATapi api = CATapi.getInstance();
        System.out.println("API version " + api.getApiInfo(CAT_PROPERTY_E.CAT_VERSION)
            + ", handles in use " + api.getApiInfo(CAT_PROPERTY_E.CAT_HANDLES_IN_USE));

        // getList returns the item count, so valid getListItem indexes run from 0 to days - 1.
        int days = api.getList(CAT_LIST_E.CAT_DAY_TYPE);
        for (int i = 0; i < days; i++)
            System.out.println("Day " + i + ": " + api.getListItem(CAT_LIST_E.CAT_DAY_TYPE, i));

        // An index past the end of the list fails; hError receives the error handle.
        CATHandle hError = new CATHandle();
        // Given an error holder, the call returns null instead of throwing CATHandleException.
        api.getListItem(CAT_LIST_E.CAT_DAY_TYPE, days, hError);
        CheckMessageHandleReturn check = api.checkMessageHandle(hError);
        // Messages are numbered from 1, not 0.
        for (int n = 1; n <= check.count; n++)
        {
            CATErrorMessage message = api.getMessage(hError, n);
            System.out.println(message.severity + " " + message.reason + ": " + message.message);
        }
        // Until it is freed, the error handle counts among the handles in use.
        api.freeMessages(hError);
        api.terminate();
    }
}
